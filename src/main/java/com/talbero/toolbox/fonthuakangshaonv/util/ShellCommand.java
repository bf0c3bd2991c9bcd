/*
 * Runs one command through RootUtil.terminal and waits for it; an IOException or an interruption
 * is only logged under the font tag, so callers get no exception.
 */
package com.talbero.toolbox.fonthuakangshaonv.util;

import cn.wap3.base.util.LogUtils;

import java.io.IOException;

/**
 * Root shell commands: su.runWaitFor runs one command through RootUtil.terminal.
 */
public class ShellCommand {
	public final Shell su = new Shell();

	public static class Shell {
		public void runWaitFor(String command) {
			try {
				RootUtil.terminal(command);
			} catch (IOException e) {
				LogUtils.d("font","shellcommand -------------runWaitFor"+e.getMessage());
			} catch (InterruptedException e) {
				LogUtils.d("font","shellcommand -------------runWaitFor"+e.getMessage());
			}
		}
	}
}
