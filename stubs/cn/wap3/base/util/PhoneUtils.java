// Replacement for the wap3 base library's PhoneUtils (not served by any registry): phone facts from
// Build.
package cn.wap3.base.util;

import android.os.Build;

public class PhoneUtils {
	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}
}
