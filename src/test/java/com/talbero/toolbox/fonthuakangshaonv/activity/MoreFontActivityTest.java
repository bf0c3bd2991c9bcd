/*
 * Checks the full-version download end to end: the button's request to the local server, the
 * progress notification going from 0% to 100%, and the installer intent for the saved file, whose
 * bytes must equal what was served.
 */
package com.talbero.toolbox.fonthuakangshaonv.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.dorvivio.android.font.talbero.huakangshaonv.R;
import com.sun.net.httpserver.HttpServer;
import com.talbero.toolbox.fonthuakangshaonv.FontManagerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MoreFontActivityTest {
	/**
	 * Inflates the RemoteViews of notification 0x21, the id the download is expected to post
	 * under, to read its progress text.
	 */
	private static String progress(Context context, NotificationManager nm) {
		View shown = shadowOf(nm).getNotification(0x21).contentView.apply(context, null);
		return ((TextView) shown.findViewById(R.id.tv_progress)).getText().toString();
	}

	@Test
	public void downloadsTheFullVersionThenOpensTheInstaller() throws Exception {
		Host.setUp(true);
		Host.sdFonts(FontManagerActivityTest.ALL);
		byte[] apk = new byte[300000];
		// 300000 seeded random bytes give a body large enough to arrive in several reads and the
		// same on every run.
		new Random(7).nextBytes(apk);
		HttpServer server = Host.serve(apk);
		try {
			// The main screen is started once before the download screen, the order a real run
			// takes.
			FontManagerActivityTest.later((FontManagerApp) RuntimeEnvironment.getApplication());
			MoreFontActivity m = Robolectric.buildActivity(MoreFontActivity.class).setup().get();
			Host.click(m, R.id.btn_down_fontmanager);
			NotificationManager nm = (NotificationManager) m.getSystemService(Context.NOTIFICATION_SERVICE);
			// 0% is read right after the click, before the looper has run any progress update.
			assertEquals("0%", progress(m, nm));
			// The installer being started marks the end of the download.
			assertTrue(Host.idleUntil(() -> shadowOf(m).peekNextStartedActivity() != null));
			// Through the proxy the server saw the absolute URL; from=101004 is the sid 101
			// followed by MoreFontActivity's 004.
			assertEquals(FontManagerActivityTest.JUMP + Build.ID + "&lang=zh&from=101004", Host.lastRequest);
			Intent install = shadowOf(m).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals("字体管家全能版.apk", install.getData().getLastPathSegment());
			assertEquals("100%", progress(m, nm));
			assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		} finally {
			server.stop(0);
		}
	}
}
