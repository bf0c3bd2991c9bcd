// Replacement for the wap3 base library's FileDownloadMonitorThread (not served by any registry):
// while the job downloads it sends the handler what=1 with "downloadedPercent" (0 to 10000), and
// what=3 once the file is complete.
package cn.wap3.base.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class FileDownloadMonitorThread extends Thread {
	private final Handler handler;
	private final FileDownloadJob job;

	public FileDownloadMonitorThread(Handler handler, FileDownloadJob job) {
		this.handler = handler;
		this.job = job;
	}

	@Override
	public void run() {
		while (job.state == FileDownloadJob.RUNNING) {
			if (job.totalSize > 0) {
				Message msg = handler.obtainMessage(1);
				Bundle data = new Bundle();
				data.putInt("downloadedPercent", (int) (job.downloadedSize * 10000 / job.totalSize));
				msg.setData(data);
				handler.sendMessage(msg);
			}
			try {
				sleep(500);
			} catch (InterruptedException e) {
				return;
			}
		}
		if (job.state == FileDownloadJob.DONE) {
			handler.sendEmptyMessage(3);
		}
	}
}
