// Replacement for the wap3 share library's ShareService (not served by any registry): a share
// chooser for a text that names the app.
package cn.wap3.share;

import android.app.Activity;
import android.content.Intent;

import cn.wap3.base.AppContext;

public class ShareService {
	public static void shareMe(AppContext appContext, Activity activity, int type) {
		CharSequence name = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, name);
		activity.startActivity(Intent.createChooser(send, name));
	}
}
