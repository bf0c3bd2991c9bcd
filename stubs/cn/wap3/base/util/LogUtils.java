// Replacement for the wap3 base library's LogUtils (not served by any registry): android.util.Log
// while logging is enabled.
package cn.wap3.base.util;

import android.util.Log;

public class LogUtils {
	private static boolean enabled;

	public static void enableLogging(boolean enable) {
		enabled = enable;
	}

	public static void d(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (enabled) {
			Log.i(tag, msg);
		}
	}
}
