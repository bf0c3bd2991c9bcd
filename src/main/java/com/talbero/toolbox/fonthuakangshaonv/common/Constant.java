/*
 * Holds the base name of the Chinese font and the what codes passed from worker threads to
 * Handlers. Each message code is a different int, so a handler can branch on msg.what alone.
 */
package com.talbero.toolbox.fonthuakangshaonv.common;

public class Constant {
	
	public static final String NAME_ZH_TTF = "huakangshaonv";
	public static final int MSG_BACKUP_FONT =2;
	public static final int MSG_BACKUP_SUCCESS =0;
	public static final int MSG_APPLY_OK =12;
	public static final int MSG_REBACK_OK =11;
	public static final int MSG_BACKUP_FAILED = 16;
	public static final int MSG_STORAGE_FULL = 14;
	public static final int MSG_SHOW_OK =18;
	public static final int MSG_SDCARD_NOT_EIXT =15;
	public static final int MSG_DIDNOT_BACKUP =13;
	public static final int MSG_NOT_ROOT = 17;
	public static final int MSG_START_ACTIVITY_ERROR = 19;
}
