// Replacement for the wap3 base library's AsyncRemoteFileDownloader (not served by any registry):
// downloads the job's URL over HTTP into its file on a thread of its own.
package cn.wap3.base.net;

import android.util.Log;

import cn.wap3.base.AppContext;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncRemoteFileDownloader {
	private final FileDownloadJob job;

	public AsyncRemoteFileDownloader(FileDownloadJob job, AppContext appContext) {
		this.job = job;
	}

	public void execute() {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(job.getFileUrl()).openConnection();
					try (InputStream in = conn.getInputStream();
							OutputStream out = new FileOutputStream(job.getFile())) {
						job.totalSize = conn.getContentLengthLong();
						byte[] buffer = new byte[8192];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
							job.downloadedSize += len;
						}
					}
					job.state = FileDownloadJob.DONE;
				} catch (IOException e) {
					Log.w("AsyncRemoteFileDownloader", "download failed: " + job.getFileUrl(), e);
					job.state = FileDownloadJob.FAILED;
				}
			}
		}.start();
	}
}
