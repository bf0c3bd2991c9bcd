// Replacement for the wap3 config library's Config (not served by any registry): the app's two
// switches.
package cn.wap3.config.model;

import cn.wap3.config.Configer;

import org.json.JSONObject;

public class Config implements Configer {
	private int adListSwitch;
	private int adBannerSwitch;

	@Override
	public void parse(JSONObject json) {
		adListSwitch = json.optInt("adListSwitch");
		adBannerSwitch = json.optInt("adBannerSwitch");
	}

	public int getAdListSwitch() {
		return adListSwitch;
	}

	public int getAdBannerSwitch() {
		return adBannerSwitch;
	}
}
