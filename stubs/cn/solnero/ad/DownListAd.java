// Stand-in for the ad service's download list (not rebuilt here): opens PageView on the list's URL.
package cn.solnero.ad;

import android.app.Activity;
import android.content.Intent;

public class DownListAd {
	public static void show(Activity activity) {
		show(activity, null);
	}

	public static void show(Activity activity, String url) {
		Intent intent = new Intent(activity, PageView.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
}
