// Stand-in for the wap3 self-update service (a server, not rebuilt here): it logs the update checks
// that it is asked for.
package cn.wap3.update;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class UpdateService {
	private static UpdateService instance;
	private String url;

	public static synchronized UpdateService getInstance() {
		if (instance == null) {
			instance = new UpdateService();
		}
		return instance;
	}

	public void init(Context context, int sid, int cid, String url, int mode) {
		this.url = url;
	}

	public void getStrategy(Activity activity, boolean manual) {
		Log.i("UpdateService", (manual ? "manual" : "automatic") + " update check at " + url);
	}
}
