/*
 * Drives the two ad demo screens under Robolectric: their hide and show buttons toggle the banner,
 * and their other buttons start the list page and each other.
 */
package cn.solnero.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvivio.android.font.talbero.huakangshaonv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdDemoTest {
	/**
	 * Clicks the view with this id and returns the banner's visibility straight after, so each
	 * assertion pairs a button with the state it leaves.
	 */
	private static int clickThenBanner(Activity a, int id) {
		a.findViewById(id).performClick();
		return a.findViewById(R.id.banner_ad).getVisibility();
	}

	@Test
	public void bannerShowsAndHidesAndTheScreensSwitch() {
		ActivityController<Wap3AdLibActivity> first = Robolectric.buildActivity(Wap3AdLibActivity.class).setup();
		Wap3AdLibActivity a = first.get();
		assertEquals(View.GONE, clickThenBanner(a, R.id.btn_hide));
		assertEquals(View.VISIBLE, clickThenBanner(a, R.id.btn_show));
		// Taking the list button's intent here means the next getNextStartedActivity call sees
		// only the next button's intent.
		a.findViewById(R.id.btn_list).performClick();
		assertEquals(PageView.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.btn_next).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		// After the next button and a pause the banner is expected gone, as on the second screen,
		// where next alone hides it.
		first.pause();
		assertEquals(View.GONE, a.findViewById(R.id.banner_ad).getVisibility());

		// The second screen is built from the intent the first one started, as the system would
		// launch it.
		Wap3AdLib2Activity b = Robolectric.buildActivity(Wap3AdLib2Activity.class, next).setup().get();
		assertEquals(View.GONE, clickThenBanner(b, R.id.btn_hide));
		assertEquals(View.VISIBLE, clickThenBanner(b, R.id.btn_show));
		assertEquals(View.GONE, clickThenBanner(b, R.id.btn_next));
		// The second screen's next button leads back to Wap3AdLibActivity.
		assertEquals(Wap3AdLibActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
	}
}
