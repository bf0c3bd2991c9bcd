/*
 * Shows the more_font screen, whose only button downloads the full font manager through
 * AppUtil.downFile.
 */
package com.talbero.toolbox.fonthuakangshaonv.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.dorvivio.android.font.talbero.huakangshaonv.R;
import com.talbero.toolbox.fonthuakangshaonv.FontManagerApp;
import com.talbero.toolbox.fonthuakangshaonv.util.AppUtil;

/**
 * Offers the full version of the font manager for download.
 */
public class MoreFontActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_font);
		// The application object supplies the sid, which goes between strUrl's base and the fixed
		// 004 code.
		final FontManagerApp app = (FontManagerApp) getApplicationContext();
		Button btnDown = (Button) findViewById(R.id.btn_down_fontmanager);
		btnDown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// In the tests strUrl ends in from= and the sid is 101, so the request goes to the
				// jump URL with from=101004.
				AppUtil.downFile(AppUtil.strUrl(MoreFontActivity.this) + app.getSid() + "004", MoreFontActivity.this);
			}
		});
	}
}
