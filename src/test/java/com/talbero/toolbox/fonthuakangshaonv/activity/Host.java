/*
 * Gives each test a fresh phone directory tree and SD card, fills the card's font folder, serves
 * HTTP through a local proxy, and runs the main looper until dialogs, toasts or other results of
 * the app's threads appear. PHONE comes from the PHONE_ROOT environment variable, so the tests
 * need it set.
 */
package com.talbero.toolbox.fonthuakangshaonv.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The host's part: an SD card with room, and the rooted-phone stand-in's folders under PHONE_ROOT. */
class Host {
	/**
	 * Read once when the class loads; new File throws NullPointerException if PHONE_ROOT is unset.
	 */
	static final File PHONE = new File(System.getenv("PHONE_ROOT"));
	/**
	 * Volatile, as the server's own thread writes it while the test thread reads it.
	 */
	static volatile String lastRequest;

	static void setUp(boolean rooted) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 100000 blocks in all, every one free and available, so backups stay clear of the
		// storage-full path; the tree is then wiped and rebuilt, with data/system/theme only when
		// rooted.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		delete(PHONE);
		new File(PHONE, "system/fonts").mkdirs();
		new File(PHONE, rooted ? "data/system/theme" : "data").mkdirs();
	}

	/**
	 * Depth first, children before their folder, since File.delete fails on a non-empty directory;
	 * a missing file has null children, and a failed delete is ignored.
	 */
	static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	/** The SD card's font folder with the given files, each holding its own name. */
	static File sdFonts(String... names) throws IOException {
		// Missing folders are created and existing files overwritten.
		File dir = new File(Environment.getExternalStorageDirectory(), "fontapp/fonts");
		dir.mkdirs();
		for (String name : names) {
			Files.write(new File(dir, name).toPath(), name.getBytes());
		}
		return dir;
	}

	static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()));
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** The latest dialog, once it shows a view with this id (and this text, where one is given). */
	static Dialog dialog(int id, String text) throws InterruptedException {
		// A null text matches any text, and the view is cast to TextView only when a text is
		// given; on timeout the assertion fails rather than returning a dialog that is not
		// showing.
		assertTrue(idleUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			View v = d == null || !d.isShowing() ? null : d.findViewById(id);
			return v != null && (text == null || text.equals(((TextView) v).getText().toString()));
		}));
		return ShadowDialog.getLatestDialog();
	}

	static boolean toasted(String text) throws InterruptedException {
		// Returns false after the wait instead of failing, so callers wrap it in assertTrue.
		return idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A server on this machine answering every request with body (status 200), or 404 when it is null;
	 * the code's fixed http hosts reach it through the proxy settings. */
	static HttpServer serve(byte[] body) throws IOException {
		// Port 0 lets the system pick a free port, read back below for the proxy setting.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			lastRequest = exchange.getRequestURI().toString();
			// A length of -1 means no body, as the 404 sends; the 200 carries exactly body.length
			// bytes.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) {
					out.write(body);
				}
			}
		});
		server.start();
		// These properties stay set after the server stops, so later plain HTTP in the same JVM
		// still goes to this address.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	/** Runs the main looper while the app's own threads work, until done holds (10 s at most). */
	static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of idling plus a 50 ms sleep make the 10 s limit; the condition is checked
		// once more afterwards, so the last round's work counts.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return done.getAsBoolean();
	}
}
