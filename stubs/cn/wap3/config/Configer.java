// Replacement for the wap3 config library's Configer (not served by any registry): a config that
// ConfigService fills from the JSON it reads.
package cn.wap3.config;

import org.json.JSONObject;

public interface Configer {
	void parse(JSONObject json);
}
