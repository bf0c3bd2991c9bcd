// Stand-in for the ad service's page screen (not rebuilt here): loads the "url" extra into a WebView.
package cn.solnero.ad;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class PageView extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
