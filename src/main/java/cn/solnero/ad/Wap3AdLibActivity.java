/*
 * Acts as the entry screen for the ad library. It initializes AdService with the application
 * context and gives that context to a banner ad. Four buttons show or hide the banner, open
 * Wap3AdLib2Activity, or display the download list ad. The banner is hidden whenever this activity
 * pauses, which also covers leaving through the next button.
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

public class Wap3AdLibActivity extends Activity {
	private BannerAd bannerAd;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_notification_down);
        
        //initialize debug mode
        LogUtils.enableLogging(true);
        
        //initialize application context
        ApplicationAppContext appContext = (ApplicationAppContext)getApplicationContext();
        // The AdService singleton is initialized on every onCreate, before the banner gets its
        // context and before any button can be clicked.
        AdService adService = AdService.getInstance();
        adService.init(appContext);
        
        //initialize banner ad
        bannerAd = (BannerAd)findViewById(R.id.banner_ad);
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
				// There is no explicit hide here, because onPause hides the banner once the new
				// activity covers this one.
				Intent intent = new Intent(Wap3AdLibActivity.this, Wap3AdLib2Activity.class);
                startActivity(intent);	
			}
        	
        });
        
        //show the download list ad
        Button btnList = (Button)findViewById(R.id.btn_list);
        btnList.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The download list ad receives this activity as its context, not the application
				// context given to the banner.
				DownListAd.show(Wap3AdLibActivity.this);
			}
        	
        });
    }
    
    @Override
    protected void onPause(){
    	super.onPause();
    	bannerAd.hide();
    }
}
