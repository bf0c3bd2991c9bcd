// Stand-in for the umeng feedback service's NotificationType (not rebuilt here).
package com.umeng.fb;

public enum NotificationType {
	AlertDialog
}
