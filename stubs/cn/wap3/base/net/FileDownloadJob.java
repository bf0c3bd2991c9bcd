// Replacement for the wap3 base library's FileDownloadJob (not served by any registry): one file to
// download, where it goes, its notification, and how far the download has come.
package cn.wap3.base.net;

import android.app.Notification;

import java.io.File;

public class FileDownloadJob {
	static final int RUNNING = 0;
	static final int DONE = 1;
	static final int FAILED = 2;

	private String fileUrl;
	private String fileName;
	private String path;
	private Notification notification;
	private int notificationId;
	volatile long totalSize = -1;
	volatile long downloadedSize;
	volatile int state = RUNNING;

	/** Makes the folder that the file goes into. */
	public void init() {
		new File(path).mkdirs();
	}

	public File getFile() {
		return new File(path, fileName);
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Notification getNotification() {
		return notification;
	}

	public void setNotification(Notification notification) {
		this.notification = notification;
	}

	public int getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}
}
