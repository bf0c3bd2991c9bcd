// Stand-in for the umeng feedback service (not rebuilt here): it logs what it is asked for.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class UMFeedbackService {
	public static void enableNewReplyNotification(Context context, NotificationType type) {
		Log.i("UMFeedbackService", "reply notification as " + type);
	}

	public static void openUmengFeedbackSDK(Context context) {
		Log.i("UMFeedbackService", "feedback opened from " + context.getClass().getName());
	}
}
