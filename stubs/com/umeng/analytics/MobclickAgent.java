// Stand-in for the umeng analytics service (not rebuilt here): it logs what it is asked to record.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onError(Context context) {
		Log.i("MobclickAgent", "onError " + context.getClass().getName());
	}

	public static void onResume(Context context) {
		Log.i("MobclickAgent", "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i("MobclickAgent", "onPause " + context.getClass().getName());
	}
}
