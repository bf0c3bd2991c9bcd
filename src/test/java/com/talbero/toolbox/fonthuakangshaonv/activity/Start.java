/*
 * Launches an activity as the system would, lets background work run for the full wait, then
 * prints the visible texts of the screen, of any dialog still showing and of the latest toast. It
 * asserts nothing, so it passes whatever the screen shows.
 */
package com.talbero.toolbox.fonthuakangshaonv.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as the system does (the launcher activity, or the one named by -Dactivity=...)
 * and prints what the screen then shows: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Host.setUp(true);
		Context app = RuntimeEnvironment.getApplication();
		String name = System.getProperty("activity");
		// Without the activity property the manifest's launcher intent is used; otherwise the
		// named class is started with a main action.
		Intent intent = name == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
				: new Intent(Intent.ACTION_MAIN).setClassName(app, name);
		// An unknown name throws ClassNotFoundException here, and the cast itself is unchecked.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// The condition never holds, so this always waits the full 10 s, giving slow work time to
		// settle.
		Host.idleUntil(() -> false);
		System.out.println("== " + activity.getTitle());
		print(activity.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView());
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Skips a view that is not visible along with its whole subtree, and prints only non-empty
	 * texts, depth first in layout order.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
