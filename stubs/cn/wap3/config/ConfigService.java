// Replacement for the wap3 config library's ConfigService (not served by any registry): reads the
// JSON config at a URL off the main thread and hands it to the callback on the main thread.
package cn.wap3.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ConfigService {
	public static final int CONFIG_GET_SUCCESS = 1;
	public static final int CONFIG_GET_FAILED = 0;
	private static ConfigService instance;

	public static synchronized ConfigService getInstance() {
		if (instance == null) {
			instance = new ConfigService();
		}
		return instance;
	}

	public void init(Context context) {
	}

	public void getConfig(final Configer config, int type, final String url, final GetConfigCallBack callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				int status = CONFIG_GET_FAILED;
				try (InputStream in = new URL(url).openStream()) {
					config.parse(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
					status = CONFIG_GET_SUCCESS;
				} catch (IOException | JSONException e) {
					Log.w("ConfigService", "config not read from " + url, e);
				}
				final int result = status;
				main.post(new Runnable() {
					@Override
					public void run() {
						callBack.doAfterGetConfig(config, result);
					}
				});
			}
		}.start();
	}
}
