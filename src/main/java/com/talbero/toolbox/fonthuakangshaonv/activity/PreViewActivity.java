/*
 * Shows sample text in a Chinese and an English typeface and lets the user apply the font.
 * onCreate loads both typefaces on a worker thread, and the main-thread handler sets them on the
 * four TextViews once MSG_SHOW_OK arrives. The use button either opens the system display
 * settings, when isSAMSUNG() is true, or runs FontManagerActivity.changeFont() on a worker thread
 * and offers a restart dialog on MSG_APPLY_OK. One progress dialog is shared by both background
 * jobs and is dismissed by whichever message ends them.
 */
package com.talbero.toolbox.fonthuakangshaonv.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.wap3.base.util.LogUtils;

import com.dorvivio.android.font.talbero.huakangshaonv.R;
import com.umeng.analytics.MobclickAgent;
import com.talbero.toolbox.fonthuakangshaonv.common.Constant;
import com.talbero.toolbox.fonthuakangshaonv.util.AppUtil;
import com.talbero.toolbox.fonthuakangshaonv.util.FileUtils;
import com.talbero.toolbox.fonthuakangshaonv.util.Reboot;
import com.talbero.toolbox.fonthuakangshaonv.util.RootUtil;
import com.talbero.toolbox.fonthuakangshaonv.util.ShellCommand;

import java.io.File;

public class PreViewActivity extends Activity {
	
	private String zhTtfName ;
	private String enTtfName;
	/**
	 * Written on the worker thread in onCreate and read only by the handler after MSG_SHOW_OK, so
	 * the views never get them before loading ends.
	 */
	private Typeface tfCH;
	private Typeface tfEN;
	private TextView tvPreviewSimple;
	private TextView tvPreviewTW;
	private TextView tvPreviewEN;
	
	private TextView tvPreviewSign;
	private Button btnUse;
	private ProgressDialog progressDialog ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview);
		
		Intent intent = getIntent();
		enTtfName = intent.getStringExtra("enTtfName");
		zhTtfName = intent.getStringExtra("zhTtfName");
		
		tvPreviewSimple = (TextView) findViewById(R.id.tv_preview_simple);
		tvPreviewTW = (TextView) findViewById(R.id.tv_preview_tw);
		tvPreviewEN = (TextView) findViewById(R.id.tv_preview_en);
		tvPreviewSign = (TextView) findViewById(R.id.tv_preview_sign);
		//添加使用事件
		btnUse = (Button)findViewById(R.id.btn_use);
		btnUse.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppUtil.isSAMSUNG()){
					Intent intent = new Intent("android.settings.DISPLAY_SETTINGS");
					ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.DisplaySettings");
					intent.setComponent(comp);
					startActivity(intent);
					LogUtils.d("font", "main activity ========= startt use");
				}else{
					// Applying needs both flags set by FontManagerActivity; if either is false, no
					// thread starts and the handler shows the SD card toast instead.
					if(FontManagerActivity.isLoaded && FontManagerActivity.isBackuped){
						//修改字体线程
						new Thread() {
							@Override
							public void run() {
								FontManagerActivity.changeFont();
								handler.sendEmptyMessage(Constant.MSG_APPLY_OK); //修改完成后发个消息，重启弹出框
							}
						}.start();
						// Shown after start() and not cancellable, so the user waits until
						// changeFont returns and MSG_APPLY_OK dismisses it.
						displayProgressDialog();
					}else{
						handler.sendEmptyMessage(Constant.MSG_SDCARD_NOT_EIXT);
					}
				}
			}
		});
					
		// On the isSAMSUNG() path both fonts come from assets, so no SD card is needed; otherwise
		// the Chinese font file must be on the SD card and FontManagerActivity must have loaded
		// it.
		if((FileUtils.hasSd() && FontManagerActivity.isLoaded)||AppUtil.isSAMSUNG()){
			LogUtils.d("font", "preview --------------- oncreate if condition+hassdcard"+FileUtils.hasSd());
			new Thread() {
				@Override
				public void run() {
					tfEN = Typeface.createFromAsset(getAssets(), "font-en/en.ttf");
					if(AppUtil.isSAMSUNG()){
						tfCH = Typeface.createFromAsset(getAssets(), "fonts/huakangshaonv.ttf");
					}else{
						// The file is zhTtfName, taken from the launching intent, inside
						// FontManagerActivity.sdFontFile.
						tfCH = Typeface.createFromFile(new File(FontManagerActivity.sdFontFile, zhTtfName));
					}
					handler.sendEmptyMessage(Constant.MSG_SHOW_OK);
				};
			}.start();
			displayProgressDialog();
		}else{
			Toast.makeText(this, "对不起，未检测到您的sd卡，请确保您的sd卡可用，并重启程序。", Toast.LENGTH_LONG).show();
		}
		
	}
	
	private void displayProgressDialog() {
		// Created lazily once, so a second display reuses the same dialog.
		if (null == progressDialog)
			progressDialog = new ProgressDialog(this);

		progressDialog.setMessage(getString(R.string.msg_dialog_apply));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so messages from the worker
	 * threads run here on the UI thread, where views may be touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == Constant.MSG_SHOW_OK) {
				if(null!=progressDialog && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				tvPreviewSimple.setTypeface(tfCH);
				tvPreviewTW.setTypeface(tfCH);
				tvPreviewEN.setTypeface(tfEN);
				tvPreviewSign.setTypeface(tfEN);
			} else if (msg.what == Constant.MSG_APPLY_OK) { //重启消息
				if(null!=progressDialog && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				final Dialog dialog = new Dialog(PreViewActivity.this,R.style.dialog);
				dialog.setCancelable(false);
				dialog.setContentView(R.layout.dialog_restart);
				Button restartNow = (Button) dialog.findViewById(R.id.btn_restart_now);
				Button restartLater = (Button) dialog.findViewById(R.id.btn_restart_later);

				restartNow.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// If reboot throws, the exception is only printed and
							// RootUtil.restartPhone() is still tried as a second route.
							Reboot.reboot(PreViewActivity.this, new ShellCommand());
						} catch (Exception e) {
							e.printStackTrace();
						}
						RootUtil.restartPhone(); // 重启手机系统
					}
				});
				restartLater.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();
			} else if(msg.what == Constant.MSG_SDCARD_NOT_EIXT){
				if(null!=progressDialog && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				Toast.makeText(PreViewActivity.this,"您的sd卡为正确插入或者不存在，请检查。",Toast.LENGTH_LONG).show();
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
