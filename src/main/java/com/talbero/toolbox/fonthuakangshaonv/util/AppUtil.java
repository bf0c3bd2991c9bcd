/*
 * Static helpers: opening a root tutorial page tagged with device brand and model, copying files
 * and streams, joining split font assets, the isSAMSUNG() device check, building a jump URL, and
 * downloading an APK with a progress notification. downFile stores the context and notification
 * manager in static fields. MyHandler, given to a FileDownloadMonitorThread, reads them to update
 * that one notification and, on completion, to open the package installer.
 */
package com.talbero.toolbox.fonthuakangshaonv.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import cn.wap3.base.AppContext;
import cn.wap3.base.net.AsyncRemoteFileDownloader;
import cn.wap3.base.net.FileDownloadJob;
import cn.wap3.base.net.FileDownloadMonitorThread;
import cn.wap3.base.util.LogUtils;
import cn.solnero.ad.PageView;

import com.dorvivio.android.font.talbero.huakangshaonv.R;
import com.talbero.toolbox.fonthuakangshaonv.FontManagerApp;
import com.talbero.toolbox.fonthuakangshaonv.common.Constant;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppUtil {
	public static final String JUMPBROWSE = "http://portal.example/jump.jsp";
	public static final String ROOTTUTORIAL_URL = "http://portal.example/help/root";
	private final static String ASSETS_PREFIX = "huakangshaonv.ttf.3h";
	private static final int ASSETS_SUFFIX_BEGIN = 0;
	private static final int ASSETS_SUFFIX_END = 12;
	/**
	 * Set by downFile and read by MyHandler, so MyHandler only works after a downFile call.
	 */
	private static NotificationManager notificationManager;
	private static Context context;

	public static void go2RootTutorial(Context context, Handler handler) {
		String brand = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		String parmeter;

		// Brand and model go in unencoded; for example, MANUFACTURER "acme" and MODEL "X1" give
		// "?brand=acme&type=X1".
		parmeter = "?brand=" + brand + "&type=" + model;

		String stringUrl = ROOTTUTORIAL_URL + parmeter;

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);

		try {
			Uri uri = Uri.parse(stringUrl);
			intent.setData(uri);
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				// The error text travels in msg.obj under MSG_START_ACTIVITY_ERROR, so the
				// caller's handler must show it; a failed start produces only this message.
				handler.sendMessage(handler.obtainMessage(Constant.MSG_START_ACTIVITY_ERROR,context.getString(R.string.action_browse_error)));
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean pasteFile(File file, File desDir,String newName){
		return pasteFile(file, desDir.getAbsolutePath(), newName);
	}
	
	/**
	 * A missing source file returns false without touching the destination.
	 */
	public static boolean pasteFile(File file, String des,String newName){
		boolean ret=false;
		try {
			InputStream is = new FileInputStream(file);
			ret = pasteFile(is, des,newName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public static boolean pasteFile(InputStream is, String des,String newName){
		boolean ret=false;
		 BufferedInputStream bis = null;
		  BufferedOutputStream bos = null;
		  try {
		   bis = new BufferedInputStream(is);
		   File newFile = new File(des, newName);
		   // An existing target counts as success and is left as it is, so repeat calls never
		   // overwrite it.
		   if (!newFile.exists()) {
		    bos = new BufferedOutputStream(new FileOutputStream(newFile));
		    int len;
		    // Copies in 512 KB chunks; read returns -1 only at end of stream, and each short read
		    // writes just its len bytes.
		    byte[] bytes = new byte[512 * 1024];
		    while ((len = bis.read(bytes)) != -1) {
		     bos.write(bytes, 0, len);
		    }
		    bos.flush();
		   }
		   ret = true;
		  } catch (IOException e) {
		   // copy failed, ret stays false; the partial file goes, so a later call copies again
		   new File(des, newName).delete();
		  } finally {
		   // Closing bis also closes the caller's stream, on every path, including when no copy
		   // was needed.
		   try {
		    if (bos != null) {
		     bos.close();
		    }
		    if (bis != null) {
		     bis.close();
		    }
		   } catch (IOException e) {
		    e.printStackTrace();
		   }
		  }
		  return ret;
	}

	public static boolean isSAMSUNG() {
		String phoneManufacturer = android.os.Build.MANUFACTURER; 
		String sysBrand = android.os.Build.BRAND;
		int sysVersion = android.os.Build.VERSION.SDK_INT;
		boolean isSamsung = false;
		// Manufacturer and brand must both equal the lowercase string exactly, and SDK_INT must be
		// 9 or higher; for example, SDK_INT 8 gives false even on a matching device.
		if("samsung".equals(phoneManufacturer) && "samsung".equals(sysBrand) && sysVersion>8){
			isSamsung = true;
		}
		return isSamsung;
	}
	
	public static String strUrl(Context context) {
		String lang = "zh";
		String from = ""; 
		String platform = "Android";
		String osVersion = android.os.Build.ID;
		// Throws ClassCastException unless the application object is a FontManagerApp; cid and sid
		// are read from it.
		FontManagerApp app = (FontManagerApp)context.getApplicationContext();
		int cid = app.getCid();
		int sid = app.getSid();
		String parmeter;
		parmeter = "?cid=" + cid + "&sid=" + sid; 
		// Because from is empty, the URL ends with "&from=" and no value.
		String stringUrl = JUMPBROWSE + parmeter + "&platform=" + platform + "&osVersion=" + osVersion + "&lang=" + lang + "&from=";
		return stringUrl;
	}

	/**
	 * Joins the asset parts in order into outFile: END - BEGIN + 1 = 13 parts, ASSETS_PREFIX + "0"
	 * through ASSETS_PREFIX + "12". Nothing happens if outFile already exists. An asset that
	 * cannot be opened throws IOException to the caller, and the partial outFile is deleted.
	 */
	public static void margeFile(Context context, File outFile)
			throws IOException {
		if (outFile.exists() == false) {
			byte[] buffer;
			FileOutputStream myOutput = new FileOutputStream(outFile);
			int length;
			// asset parts are numbered from ASSETS_SUFFIX_BEGIN to ASSETS_SUFFIX_END inclusive
			final int size = ASSETS_SUFFIX_END - ASSETS_SUFFIX_BEGIN + 1;
			try {
			// The suffixes come from i starting at 0, so ASSETS_SUFFIX_BEGIN only changes the
			// count, not the first name.
			for (int i = 0; i < size; i++) {

				InputStream myInput = context.getAssets().open(
						ASSETS_PREFIX + i);
				buffer = new byte[1024];
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
				myInput.close();
			}
			} catch (IOException e) {
				myOutput.close();
				outFile.delete();
				throw e;
			}
			myOutput.close();
		}
	}
	public static void downFile(String urlString, Context context) {
		String fileName = "字体管家全能版.apk";
		downFile(urlString, context,fileName);
	}
	public static void downFile(String urlString, Context context,String fileName) {
		// Saved for MyHandler, which needs it to start the installer when the download ends.
		AppUtil.context = context;
		FileDownloadJob downloadJob = new FileDownloadJob();
		downloadJob.setFileUrl(urlString);
		downloadJob.setFileName(fileName);
		try {
			// Files go into a portal folder on external storage; if the path cannot be resolved,
			// the job is not initialised and the error is only printed, yet the download is still
			// started below.
			downloadJob.setPath(Environment.getExternalStorageDirectory()
					.getCanonicalPath() + "/portal/");
			downloadJob.init();
		} catch (IOException e) {
			e.printStackTrace();
		}

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.anim.welcome_loading,
				"正在下载，请稍后...", System.currentTimeMillis());
		notification.contentView = new RemoteViews(
				context.getPackageName(), R.layout.app_notification_down);
		// The bar runs from 0 to 10000, the same scale MyHandler uses, so progress is counted in
		// hundredths of a percent.
		notification.contentView.setProgressBar(R.id.down_progressBar, 10000, 0,
				false);
		notification.contentView.setTextViewText(R.id.tv_progress, "0%");
		notification.contentView.setTextViewText(R.id.title_text,"字体管家全能版  下载中...");
		notification.contentView.setImageViewResource(R.id.imageView1, R.drawable.ic_popup_sync_4);
		
		LogUtils.d("font", "kkkkk");
		
		Intent intent = new Intent(context,PageView.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", "http://wap.portal.example/linkgo/fontgoadlist.jsp");
		intent.putExtras(bundle);
		// Tapping the notification opens PageView with the url extra, and FLAG_AUTO_CANCEL below
		// removes the notification on that tap.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		
		notification.contentIntent = pendingIntent;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		downloadJob.setNotification(notification);
		// Every update for this job reuses id 0x21, so each notify replaces the one notification
		// instead of adding another.
		downloadJob.setNotificationId(0x21);

		// MyHandler is an inner class and needs an enclosing AppUtil. new Handler() binds to the
		// calling thread's Looper, so downFile must run on a thread that has one, such as the main
		// thread.
		MyHandler handler =  new AppUtil().new MyHandler(downloadJob);

		AsyncRemoteFileDownloader asyncRemoteFileDownloader = new AsyncRemoteFileDownloader(
				downloadJob, (AppContext) context.getApplicationContext());

		asyncRemoteFileDownloader.execute();
		// The downloader and the monitor share downloadJob; the monitor is given the handler,
		// whose cases 1 and 3 handle progress and completion.
		new FileDownloadMonitorThread(handler, downloadJob).start();
		
		LogUtils.i("font", "开始下载 => " + downloadJob.getFileUrl());
		notificationManager.notify(downloadJob.getNotificationId(),notification);
		LogUtils.i("font", "发送通知=> " + "fdsdfsa");
	}
	
	class MyHandler extends Handler {
		private FileDownloadJob fileDownloadJob;

		public MyHandler(FileDownloadJob fileDownloadJob) {
			this.fileDownloadJob = fileDownloadJob;
		}

		@Override
		public void handleMessage(Message msg) {
			Notification notification = fileDownloadJob.getNotification();
			LogUtils.d("font", "msg:"+msg.what);
			switch (msg.what) {
			case 1:
				LogUtils.d("font", "downHandler DOWNLOAD_INPROCESS");
				Bundle downDataBundle = msg.getData();
				// downloadedPercent is on the 0 to 10000 scale; 4567 fills 45.67% of the bar, and
				// integer division by 100 shows "45%".
				notification.contentView.setProgressBar(R.id.down_progressBar,
						10000, downDataBundle.getInt("downloadedPercent"), false);
				notification.contentView
						.setTextViewText(
								R.id.tv_progress,
								downDataBundle.getInt("downloadedPercent") / 100
										+ "%");
				LogUtils.i("font", "更新通知前=> " + "fdsdfsa");
				notificationManager.notify(fileDownloadJob.getNotificationId(), notification);
				LogUtils.i("font", "更新通知=> " + "fdsdfsa");
				break;
			// Sets the bar to full and the text to 100% before handing the file to the installer.
			case 3:
				notification.contentView.setProgressBar(R.id.down_progressBar,
						10000, 10000, false);
				notification.contentView.setTextViewText(R.id.tv_progress, "100%");
				notification.contentView.setTextViewText(R.id.title_text,"字体管家全能版 下载完成！");
				notificationManager.notify(fileDownloadJob.getNotificationId(), notification);

				PackageManager pm = context.getPackageManager();

				PackageInfo pi = pm.getPackageArchiveInfo(fileDownloadJob
						.getPath() + fileDownloadJob.getFileName(), PackageManager.GET_ACTIVITIES);
				if (pi != null) {
					ApplicationInfo ai = pi.applicationInfo;
					String packageName = ai.packageName;
				}

				// Opens the downloaded file with ACTION_VIEW and the APK MIME type, started from
				// the context that downFile saved.
				Uri uri = Uri.fromFile(fileDownloadJob.getFile());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri,"application/vnd.android.package-archive");
				
				context.startActivity(intent);
				break;
			}
		}
	}
}
