/*
 * Drives a second test screen for the banner ad. The show and hide buttons toggle the banner, and
 * the next button hides it and starts Wap3AdLibActivity. It uses the same layout as
 * Wap3AdLibActivity but never calls AdService.init itself.
 */
package cn.solnero.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.wap3.base.ApplicationAppContext;
import cn.wap3.base.util.LogUtils;

import com.dorvivio.android.font.talbero.huakangshaonv.R;

public class Wap3AdLib2Activity extends Activity {
	private BannerAd bannerAd;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain banner_ad, btn_show, btn_hide and btn_next, because each view is
        // cast and used without a null check.
        setContentView(R.layout.app_notification_down);
        
        //initialize debug mode
        LogUtils.enableLogging(true);
        
        //initialize application context
        ApplicationAppContext appContext = (ApplicationAppContext)getApplicationContext();
        
        //initialize banner ad
        bannerAd = (BannerAd)findViewById(R.id.banner_ad);
        // The context comes from casting the application object, so the manifest's application
        // class must be ApplicationAppContext or a subclass of it.
        bannerAd.setAppContext(appContext);
        
        Button btnShow = (Button)findViewById(R.id.btn_show);
        btnShow.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				bannerAd.show();	
			}
        	
        });
        Button btnHide = (Button)findViewById(R.id.btn_hide);
        btnHide.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				bannerAd.hide();	
			}
        	
        });
        
        //switch to the other Activity
        Button btnNext = (Button)findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// This activity has no onPause override, so the banner is hidden here before the
				// next activity starts.
				bannerAd.hide();
				
				Intent intent = new Intent(Wap3AdLib2Activity.this, Wap3AdLibActivity.class);
                startActivity(intent);	
			}
        	
        });
    }
}
