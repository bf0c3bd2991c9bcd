/*
 * Tests the preview screen reached from the main screen's preview button: which typeface each
 * sample text gets, the message without a card, and using the font from the preview. setUp starts
 * a rooted, loaded main screen with every font on the card and keeps the intent its preview button
 * starts, so each test builds PreViewActivity as that button would open it.
 */
package com.talbero.toolbox.fonthuakangshaonv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.dorvivio.android.font.talbero.huakangshaonv.R;
import com.talbero.toolbox.fonthuakangshaonv.FontManagerApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PreViewActivityTest {
	private Intent intent;

	@Before
	public void setUp() throws Exception {
		Host.setUp(true);
		Host.sdFonts(FontManagerActivityTest.ALL);
		FontManagerActivity.isLoaded = true;
		FontManagerActivity.isBackuped = true;
		FontManagerActivity main = FontManagerActivityTest.later((FontManagerApp) RuntimeEnvironment.getApplication());
		Host.click(main, R.id.btn_preview);
		intent = shadowOf(main).getNextStartedActivity();
	}

	private PreViewActivity shown() throws InterruptedException {
		// The preview is expected to show a dialog while it loads, and the wait ends when that
		// dialog closes; if no dialog was ever shown, getLatestDialog returns null and the lambda
		// throws.
		PreViewActivity p = Robolectric.buildActivity(PreViewActivity.class, intent).setup().get();
		assertTrue(Host.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
		return p;
	}

	private static String font(PreViewActivity p, int id) {
		// Reads the family name Robolectric records for the typeface, which the assertions show as
		// the file name for card fonts and as the asset path for bundled ones.
		return shadowOf(p.<TextView>findViewById(id).getTypeface()).getFontDescription().getFamilyName();
	}

	@Test
	public void previewShowsTheSampleTextsInTheFonts() throws Exception {
		PreViewActivity p = shown();
		// Chinese samples use the card's installed font, the English and sign samples use the
		// bundled English asset.
		assertEquals("huakangshaonv-zh.ttf", font(p, R.id.tv_preview_simple));
		assertEquals("huakangshaonv-zh.ttf", font(p, R.id.tv_preview_tw));
		assertEquals("font-en/en.ttf", font(p, R.id.tv_preview_en));
		assertEquals("font-en/en.ttf", font(p, R.id.tv_preview_sign));

		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setBrand("samsung");
		// When AppUtil.isSAMSUNG holds, the simple Chinese sample takes the bundled asset instead
		// of the card file.
		assertEquals("fonts/huakangshaonv.ttf", font(shown(), R.id.tv_preview_simple));

		ShadowBuild.setManufacturer("unknown");
		// With the card removed, only the toast saying no card was found is checked, so the built
		// activity is not kept.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Robolectric.buildActivity(PreViewActivity.class, intent).setup();
		assertTrue(Host.toasted("对不起，未检测到您的sd卡，请确保您的sd卡可用，并重启程序。"));
	}

	@Test
	public void useFontFromThePreview() throws Exception {
		PreViewActivity p = Robolectric.buildActivity(PreViewActivity.class, intent).setup().get();
		Host.click(p, R.id.btn_use);
		// Restart now copies the Chinese font onto DroidSansFallback and writes reboot last in the
		// log.
		FontManagerActivityTest.click(Host.dialog(R.id.btn_restart_now, null), R.id.btn_restart_now);
		assertEquals("huakangshaonv-zh.ttf", Host.read(new File(Host.PHONE, "system/fonts/DroidSansFallback.ttf")));
		assertTrue(Host.read(new File(Host.PHONE, "log")).endsWith("reboot\n"));

		// Clearing isBackuped alone is enough for use to show the no-SD toast.
		FontManagerActivity.isBackuped = false;
		Host.click(p, R.id.btn_use);
		assertTrue(Host.toasted(FontManagerActivityTest.NO_SD));

		// With AppUtil.isSAMSUNG true, use opens the display settings screen instead of copying.
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setBrand("samsung");
		Host.click(p, R.id.btn_use);
		assertEquals("android.settings.DISPLAY_SETTINGS", shadowOf(p).getNextStartedActivity().getAction());
	}
}
