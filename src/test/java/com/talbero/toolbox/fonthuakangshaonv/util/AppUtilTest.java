/*
 * Tests AppUtil's file helpers and small queries: pasteFile in its three forms and its failures,
 * margeFile's join of the Chinese font from asset parts, cleanup after a broken copy or merge,
 * strUrl and isSAMSUNG.
 */
package com.talbero.toolbox.fonthuakangshaonv.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Build;

import com.talbero.toolbox.fonthuakangshaonv.FontManagerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
	private final FontManagerApp app = (FontManagerApp) RuntimeEnvironment.getApplication();

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	@Test
	public void pasteFileCopiesInAllThreeForms() throws Exception {
		File dir = Files.createTempDirectory("paste").toFile();
		File src = new File(dir, "src.ttf");
		Files.write(src.toPath(), "font".getBytes());
		assertTrue(AppUtil.pasteFile(src, dir, "a.ttf"));
		assertTrue(AppUtil.pasteFile(src, dir.getPath(), "b.ttf"));
		// An existing target is left alone: pasting other bytes onto a.ttf still returns true, but
		// a.ttf keeps its first content.
		assertTrue(AppUtil.pasteFile(new ByteArrayInputStream("other".getBytes()), dir.getPath(), "a.ttf"));
		assertEquals("font", read(new File(dir, "a.ttf")));
		assertEquals("font", read(new File(dir, "b.ttf")));
		// A missing source or a missing target folder gives false rather than an exception.
		assertFalse(AppUtil.pasteFile(new File(dir, "none.ttf"), dir, "c.ttf"));
		assertFalse(AppUtil.pasteFile(src, new File(dir, "none").getPath(), "c.ttf"));
	}

	@Test
	public void margeFileJoinsTheThirteenAssetParts() throws Exception {
		File out = new File(Files.createTempDirectory("marge").toFile(), "zh.ttf");
		// The merged file must equal the whole font asset, and a second call on an existing file
		// keeps its content.
		AppUtil.margeFile(app, out);
		assertArrayEquals(app.getAssets().open("fonts/huakangshaonv.ttf").readAllBytes(), Files.readAllBytes(out.toPath()));
		Files.write(out.toPath(), "kept".getBytes());
		AppUtil.margeFile(app, out);
		assertEquals("kept", read(out));
	}

	@Test
	public void aFailedCopyOrMergeLeavesNoPartialFile() throws Exception {
		File dir = Files.createTempDirectory("partial").toFile();
		// Yields four bytes and then throws, as a card pulled out during a copy would.
		InputStream breaksOff = new InputStream() {
			private int read;

			@Override
			public int read() throws IOException {
				if (read++ >= 4) throw new IOException("card removed");
				return 'x';
			}
		};
		assertFalse(AppUtil.pasteFile(breaksOff, dir.getPath(), "en.ttf"));
		assertFalse(new File(dir, "en.ttf").exists());
		File out = new File(dir, "zh.ttf");
		// An empty AssetManager holds no parts, so margeFile throws IOException and must not leave
		// the output file behind.
		ContextWrapper noParts = new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return new AssetManager();
			}
		};
		assertThrows(IOException.class, () -> AppUtil.margeFile(noParts, out));
		assertFalse(out.exists());
	}

	@Test
	public void strUrlAndIsSamsung() {
		// fetchData loads the values strUrl uses, here sid 101; the result stops at from= so
		// callers append their own code.
		app.fetchData();
		assertEquals("http://portal.example/jump.jsp?cid=1&sid=101&platform=Android&osVersion=" + Build.ID
				+ "&lang=zh&from=", AppUtil.strUrl(app));
		// isSAMSUNG needs both manufacturer and brand set; the manufacturer alone is not enough.
		assertFalse(AppUtil.isSAMSUNG());
		ShadowBuild.setManufacturer("samsung");
		assertFalse(AppUtil.isSAMSUNG());
		ShadowBuild.setBrand("samsung");
		assertTrue(AppUtil.isSAMSUNG());
	}
}
