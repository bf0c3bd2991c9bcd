// Stand-in for the ad service's banner (not rebuilt here): a plain view that show and hide make
// visible or gone. It may stand in a notification's layout, as app_notification_down holds it.
package cn.solnero.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews.RemoteView;

import cn.wap3.base.ApplicationAppContext;

@RemoteView
public class BannerAd extends View {
	private ApplicationAppContext appContext;

	public BannerAd(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAppContext(ApplicationAppContext appContext) {
		this.appContext = appContext;
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
