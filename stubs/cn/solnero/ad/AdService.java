// Stand-in for the ad service (not rebuilt here): init keeps the application context.
package cn.solnero.ad;

import android.content.Context;
import android.util.Log;

public class AdService {
	private static AdService instance;
	private Context context;

	public static synchronized AdService getInstance() {
		if (instance == null) {
			instance = new AdService();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Log.i("AdService", "init for " + context.getPackageName());
	}
}
