// Replacement for the wap3 config library's GetConfigCallBack (not served by any registry).
package cn.wap3.config;

public interface GetConfigCallBack {
	/** status is ConfigService.CONFIG_GET_SUCCESS once the config is read. */
	void doAfterGetConfig(Configer configer, int status);
}
