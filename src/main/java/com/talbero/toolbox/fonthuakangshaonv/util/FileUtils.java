/*
 * Reports whether external storage is mounted, and its free, used and total space in bytes, each
 * read from a fresh StatFs of the external storage directory.
 */
package com.talbero.toolbox.fonthuakangshaonv.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * SD card state and sizes in bytes.
 */
public class FileUtils {
	public static boolean hasSd() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	public static long sdCardFree() {
		StatFs sf = sdCardStat();
		// The first factor is cast to long before the multiply, so block count times block size is
		// computed in long, not int.
		return (long) sf.getAvailableBlocks() * sf.getBlockSize();
	}
	public static long sdCardUsed() {
		StatFs sf = sdCardStat();
		return (long) (sf.getBlockCount() - sf.getFreeBlocks()) * sf.getBlockSize();
	}
	public static long sdCardTotal() {
		StatFs sf = sdCardStat();
		return (long) sf.getBlockCount() * sf.getBlockSize();
	}
	private static StatFs sdCardStat() {
		return new StatFs(Environment.getExternalStorageDirectory().getPath());
	}
}
