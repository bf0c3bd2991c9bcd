/*
 * Application subclass that keeps two boolean flags, first start and changed font, in the private
 * preferences file named by APP_PREFER_FILE. Each getter opens that file fresh and each setter
 * commits one key, so the values survive restarts and any component can read them through the
 * application object.
 */
package com.talbero.toolbox.fonthuakangshaonv;

import android.content.SharedPreferences;

import cn.wap3.base.ApplicationAppContext;

public class FontManagerApp extends ApplicationAppContext {
	public static final String APP_PREFER_FILE = "FontManager";
	public static final String IS_FIRST_START = "isFirstStart";
	public static final String IS_CHANGED_FONT = "isChangedFont";

	public boolean isFirstStart() {
		SharedPreferences sp = this.getSharedPreferences(APP_PREFER_FILE, MODE_PRIVATE);
		// Returns true until saveIsFirstStart(false) has been committed.
		return sp.getBoolean(IS_FIRST_START, true);
	}
	public void saveIsFirstStart(boolean isFirstStart) {
		SharedPreferences sp = this.getSharedPreferences(APP_PREFER_FILE, MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean(IS_FIRST_START, isFirstStart);
		// commit() writes synchronously before it returns, so an isFirstStart() call made right
		// after sees the new value.
		ed.commit();
	}
	
	public boolean isChangedFont() {
		SharedPreferences sp = this.getSharedPreferences(APP_PREFER_FILE, MODE_PRIVATE);
		return sp.getBoolean(IS_CHANGED_FONT, false);
	}
	public void saveisChangedFont(boolean isChangedFont) {
		SharedPreferences sp = this.getSharedPreferences(APP_PREFER_FILE, MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean(IS_CHANGED_FONT, isChangedFont);
		ed.commit();
	}
	
	
}
