/*
 * Exercises the main font screen under Robolectric against Host's scratch phone tree and SD card:
 * first and later starts, font backup and load onto the card, using and restoring fonts through
 * su, remote config buttons, the menu and the back key. Each test begins with setUp's mounted,
 * roomy card, a rooted tree and both static flags set, and later() builds the activity as a
 * non-first start. Toasts and dialogs are awaited through Host, since the app does this work on
 * its own threads.
 */
package com.talbero.toolbox.fonthuakangshaonv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.solnero.ad.PageView;

import com.dorvivio.android.font.talbero.huakangshaonv.R;
import com.sun.net.httpserver.HttpServer;
import com.talbero.toolbox.fonthuakangshaonv.FontManagerApp;
import com.talbero.toolbox.fonthuakangshaonv.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FontManagerActivityTest {
	/**
	 * Every file the card's font folder can hold: three backups of the phone's fonts and the two
	 * installed fonts; Host.sdFonts writes each with its own name as content, so a later read
	 * tells which file was copied where.
	 */
	static final String[] ALL = {"backup-zh.ttf", "backup-en.ttf", "backup-arial.ttf", "huakangshaonv-en.ttf",
			"huakangshaonv-zh.ttf"};
	/**
	 * The jump URL that strUrl builds for sid 101, up to osVersion; tests append Build.ID, lang
	 * and a from code that starts with the sid.
	 */
	static final String JUMP = "http://portal.example/jump.jsp?cid=1&sid=101&platform=Android&osVersion=";
	/**
	 * The toast expected when the card cannot be used; use also shows it once the static flags are
	 * cleared.
	 */
	static final String NO_SD = "您的sd卡为正确插入或者不存在，请检查。";
	private FontManagerApp app;

	@Before
	public void setUp() {
		// isLoaded and isBackuped are static, so each test sets them instead of relying on what an
		// earlier test left.
		Host.setUp(true);
		app = (FontManagerApp) RuntimeEnvironment.getApplication();
		FontManagerActivity.isLoaded = true;
		FontManagerActivity.isBackuped = true;
	}

	/**
	 * Marks the first start as done before building, so the activity takes its later-start path
	 * with no tips dialog.
	 */
	static FontManagerActivity later(FontManagerApp app) {
		app.saveIsFirstStart(false);
		return Robolectric.buildActivity(FontManagerActivity.class).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
	}

	/**
	 * A finished backup and load leaves the success toast, the second info line of a newly built
	 * activity starting with the congratulation text, and both installed fonts byte-equal to the
	 * app's assets (Chinese from fonts/huakangshaonv.ttf, English from font-en/en.ttf).
	 */
	private void assertLoaded(File fonts) throws Exception {
		assertTrue(Host.toasted("目前字体备份成功"));
		assertTrue(text(later(app), R.id.tv_phone_info2).startsWith("恭喜"));
		assertTrue(Arrays.equals(app.getAssets().open("fonts/huakangshaonv.ttf").readAllBytes(),
				Files.readAllBytes(new File(fonts, "huakangshaonv-zh.ttf").toPath())));
		assertTrue(Arrays.equals(app.getAssets().open("font-en/en.ttf").readAllBytes(),
				Files.readAllBytes(new File(fonts, "huakangshaonv-en.ttf").toPath())));
	}

	@Test
	public void firstStartOnRootedPhoneBacksUpAndLoadsAfterTheTips() throws Exception {
		// Only the three backups exist beforehand, so the two installed fonts can only come from
		// the load step.
		File fonts = Host.sdFonts("backup-zh.ttf", "backup-en.ttf", "backup-arial.ttf");
		FontManagerActivity a = Robolectric.buildActivity(FontManagerActivity.class).setup().get();
		assertEquals("手机型号: " + Build.MODEL + "  系统版本: " + Build.VERSION.RELEASE, text(a, R.id.tv_phone_info1));
		// Before the tips are confirmed, the second info line starts with the apology text and the
		// first-start flag is already cleared.
		assertTrue(text(a, R.id.tv_phone_info2).startsWith("抱歉"));
		assertFalse(app.isFirstStart());
		// The first UpdateService log entry is the automatic check made on start.
		assertTrue(ShadowLog.getLogsForTag("UpdateService").get(0).msg.startsWith("automatic"));
		// Loading waits until the tips dialog's button is pressed.
		click(Host.dialog(R.id.btn_tipButton, "开始更换字体"), R.id.btn_tipButton);
		assertLoaded(fonts);
	}

	@Test
	public void firstStartOnUnrootedPhoneOpensTheRootTutorial() throws Exception {
		// setUp(false) builds the tree without data/system/theme, which this test treats as an
		// unrooted phone.
		Host.setUp(false);
		FontManagerActivity a = Robolectric.buildActivity(FontManagerActivity.class).setup().get();
		// The card's font folder is created even though nothing has been backed up.
		assertTrue(FontManagerActivity.sdFontFile.isDirectory());
		click(Host.dialog(R.id.btn_tipButton, "开始更换字体"), R.id.btn_tipButton);
		// The same button id first closes the tips, then on the second dialog opens the root
		// tutorial page with from=101002 and finishes the activity.
		click(Host.dialog(R.id.btn_tipButton, "获取ROOT权限教程"), R.id.btn_tipButton);
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(PageView.class.getName(), page.getComponent().getClassName());
		assertEquals(JUMP + Build.ID + "&lang=zh&from=101002", page.getStringExtra("url"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void laterStartBacksUpAndLoadsByItself() throws Exception {
		File fonts = Host.sdFonts("backup-zh.ttf", "backup-en.ttf", "backup-arial.ttf");
		later(app);
		assertLoaded(fonts);
	}

	@Test
	public void laterStartReportsWhatStopsTheBackup() throws Exception {
		// With no fonts on the card the backup fails: its failure toast shows and isBackuped is
		// cleared.
		later(app);
		assertTrue(Host.toasted("当前字体备份未成功，请重试。"));
		assertFalse(FontManagerActivity.isBackuped);
		// Only 6000 of 100000 blocks free leaves too little room, so a storage-full dialog shows
		// instead; the next steps remove the card and then root, each giving its own message.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 6000, 6000);
		later(app);
		Dialog full = Host.dialog(android.R.id.message, null);
		assertEquals("手机存储空间不足，请删掉部分程序以释放空间。", text(full, android.R.id.message));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		later(app);
		assertTrue(Host.toasted(NO_SD));
		// Without root, a later start ends in the root tutorial dialog.
		Host.setUp(false);
		later(app);
		Host.dialog(R.id.btn_tipButton, "获取ROOT权限教程");
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void useFontThenRestoreCopyThroughSuAndOfferARestart() throws Exception {
		// All five fonts exist, so use can copy the installed fonts and restore can copy the
		// backups.
		Host.sdFonts(ALL);
		FontManagerActivity a = later(app);
		Host.click(a, R.id.btn_use);
		Dialog restart = Host.dialog(R.id.btn_restart_later, null);
		// Fonts land under the tree's system/fonts: the English font on DroidSans and Arial, the
		// Chinese one on DroidSansFallback.
		File sys = new File(Host.PHONE, "system/fonts");
		assertEquals("huakangshaonv-en.ttf", Host.read(new File(sys, "DroidSans.ttf")));
		assertEquals("huakangshaonv-en.ttf", Host.read(new File(sys, "Arial.ttf")));
		assertEquals("huakangshaonv-zh.ttf", Host.read(new File(sys, "DroidSansFallback.ttf")));
		// Restart later only closes the dialog and writes no reboot to the tree's log; restart now
		// appends reboot as the log's last line.
		click(restart, R.id.btn_restart_later);
		assertFalse(restart.isShowing());
		assertFalse(Host.read(new File(Host.PHONE, "log")).contains("reboot"));
		// Restore puts each backup back in the matching place, the Arial backup on Arial alone.
		Host.click(a, R.id.btn_reback);
		restart = Host.dialog(R.id.btn_restart_now, null);
		assertEquals("backup-en.ttf", Host.read(new File(sys, "DroidSans.ttf")));
		assertEquals("backup-arial.ttf", Host.read(new File(sys, "Arial.ttf")));
		assertEquals("backup-zh.ttf", Host.read(new File(sys, "DroidSansFallback.ttf")));
		click(restart, R.id.btn_restart_now);
		assertTrue(Host.read(new File(Host.PHONE, "log")).endsWith("reboot\n"));
	}

	@Test
	public void useAndRestoreFollowThePhone() throws Exception {
		Host.sdFonts(ALL);
		// Changing the build id moves the target to data/system/theme/fonts instead of
		// system/fonts.
		ShadowBuild.setId("MIUI");
		FontManagerActivity a = later(app);
		Host.click(a, R.id.btn_use);
		click(Host.dialog(R.id.btn_restart_later, null), R.id.btn_restart_later);
		File theme = new File(Host.PHONE, "data/system/theme/fonts");
		assertEquals("huakangshaonv-zh.ttf", Host.read(new File(theme, "DroidSansFallback.ttf")));
		Host.click(a, R.id.btn_reback);
		Host.dialog(R.id.btn_restart_later, null);
		assertEquals("backup-zh.ttf", Host.read(new File(theme, "DroidSansFallback.ttf")));
		assertEquals("backup-en.ttf", Host.read(new File(theme, "DroidSans.ttf")));

		// With both flags cleared, use shows the no-SD toast and restore reports that no backup
		// was found.
		FontManagerActivity.isLoaded = false;
		FontManagerActivity.isBackuped = false;
		Host.click(a, R.id.btn_use);
		assertTrue(Host.toasted(NO_SD));
		Host.click(a, R.id.btn_reback);
		assertEquals("未找到系统字体备份", text(Host.dialog(android.R.id.message, null), android.R.id.message));

		// Once AppUtil.isSAMSUNG holds, both buttons open the display settings screen instead of
		// copying.
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setBrand("samsung");
		Host.click(a, R.id.btn_use);
		assertEquals("android.settings.DISPLAY_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
		Host.click(a, R.id.btn_reback);
		assertEquals("android.settings.DISPLAY_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void remoteConfigShowsMoreAndProButtons() throws Exception {
		// A server that answers 404 gives no usable config, so both buttons stay gone.
		HttpServer server = Host.serve(null);
		try {
			FontManagerActivity hidden = later(app);
			assertTrue(Host.idleUntil(() -> !ShadowLog.getLogsForTag("ConfigService").isEmpty()));
			// The sleep and a further idle let any late callback reach the main thread before the
			// visibility checks.
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.GONE, hidden.findViewById(R.id.btn_more).getVisibility());
			assertEquals(View.GONE, hidden.findViewById(R.id.btn_get_fontmgrpro).getVisibility());
		} finally {
			server.stop(0);
		}
		// With both switches set to 1 the more and pro buttons show; through the proxy the server
		// sees the absolute config URL, more opens the ad list page and pro opens
		// MoreFontActivity.
		server = Host.serve("{\"adListSwitch\":1,\"adBannerSwitch\":1}".getBytes());
		try {
			FontManagerActivity a = later(app);
			assertTrue(Host.idleUntil(() -> a.findViewById(R.id.btn_more).getVisibility() == View.VISIBLE));
			assertEquals("http://fontapp.example/config/", Host.lastRequest);
			assertEquals(View.VISIBLE, a.findViewById(R.id.btn_get_fontmgrpro).getVisibility());
			Host.click(a, R.id.btn_more);
			Intent page = shadowOf(a).getNextStartedActivity();
			assertEquals(PageView.class.getName(), page.getComponent().getClassName());
			assertEquals("http://wap.fontapp.example/linkgo/fontgoadlist.jsp", page.getStringExtra("url"));
			Host.click(a, R.id.btn_get_fontmgrpro);
			assertEquals(MoreFontActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void menu() throws Exception {
		Host.sdFonts(ALL);
		FontManagerActivity a = later(app);
		ShadowActivity s = shadowOf(a);
		// Item 1 toasts the root state and follows the tree; 3 opens the root page with
		// from=101003; 4 logs a manual check as the second UpdateService entry; 5 starts a chooser
		// wrapping a send intent with the app name; 6 opens feedback; only 7 finishes the
		// activity.
		s.clickMenuItem(1);
		assertTrue(Host.toasted(a.getString(R.string.rooted)));
		Host.setUp(false);
		s.clickMenuItem(1);
		assertTrue(Host.toasted(a.getString(R.string.noroot)));
		s.clickMenuItem(3);
		assertEquals(JUMP + Build.ID + "&lang=zh&from=101003", s.getNextStartedActivity().getStringExtra("url"));
		s.clickMenuItem(4);
		assertTrue(ShadowLog.getLogsForTag("UpdateService").get(1).msg.startsWith("manual"));
		s.clickMenuItem(5);
		Intent share = s.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(a.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		s.clickMenuItem(6);
		assertTrue(ShadowLog.getLogsForTag("UMFeedbackService").get(1).msg.startsWith("feedback opened"));
		assertFalse(a.isFinishing());
		s.clickMenuItem(7);
		assertTrue(a.isFinishing());
	}

	@Test
	public void backTwiceEndsTheApp() {
		FontManagerActivity a = later(app);
		// The first back press only toasts the hint; the second press of the same event finishes
		// the activity.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(a.getString(R.string.back_again_to_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void rootTutorialOpensTheBrowserOrToastsThatThereIsNone() throws Exception {
		FontManagerActivity a = later(app);
		// handler is private, so it is read through reflection to pass to go2RootTutorial.
		Field field = FontManagerActivity.class.getDeclaredField("handler");
		field.setAccessible(true);
		Handler handler = (Handler) field.get(a);
		AppUtil.go2RootTutorial(a, handler);
		// The browser intent's data is the help page with the device's manufacturer and model as
		// query values.
		assertEquals("http://portal.example/help/root?brand=" + Build.MANUFACTURER + "&type=" + Build.MODEL,
				shadowOf(a).getNextStartedActivity().getDataString());
		// checkActivities(true) makes starting an intent that no activity resolves fail, so the
		// second call starts nothing and toasts the browse error.
		shadowOf(app).checkActivities(true);
		AppUtil.go2RootTutorial(a, handler);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(Host.toasted(a.getString(R.string.action_browse_error)));
	}
}
