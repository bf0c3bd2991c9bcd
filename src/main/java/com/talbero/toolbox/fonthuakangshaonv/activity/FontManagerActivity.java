/*
 * Main screen of a root-based font replacer. On start it writes the bundled replacement fonts into
 * a folder on external storage and copies the current system fonts there as backups. The user can
 * then copy either set over the system font files with su shell commands. Slow file work runs on
 * plain threads that post Constant message codes to the handler, which dismisses the shared
 * progressDialog and shows the matching toast, restart prompt or alert. The static flags
 * isBackuped and isLoaded carry the backup and load state between those threads, the buttons and
 * the status text.
 */
package com.talbero.toolbox.fonthuakangshaonv.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.wap3.base.AppContext;
import cn.wap3.base.util.LogUtils;
import cn.wap3.base.util.PhoneUtils;
import cn.wap3.config.ConfigService;
import cn.wap3.config.Configer;
import cn.wap3.config.GetConfigCallBack;
import cn.wap3.config.model.Config;
import cn.wap3.share.ShareService;
import cn.wap3.update.UpdateService;
import cn.solnero.ad.AdService;
import cn.solnero.ad.DownListAd;

import com.dorvivio.android.font.talbero.huakangshaonv.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.talbero.toolbox.fonthuakangshaonv.FontManagerApp;
import com.talbero.toolbox.fonthuakangshaonv.common.Constant;
import com.talbero.toolbox.fonthuakangshaonv.util.AppUtil;
import com.talbero.toolbox.fonthuakangshaonv.util.FileUtils;
import com.talbero.toolbox.fonthuakangshaonv.util.Reboot;
import com.talbero.toolbox.fonthuakangshaonv.util.RootUtil;
import com.talbero.toolbox.fonthuakangshaonv.util.ShellCommand;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implements GetConfigCallBack so ConfigService can deliver its result to doAfterGetConfig, and
 * OnClickListener so the single onClick serves all five main buttons that initView registers.
 */
public class FontManagerActivity extends Activity implements GetConfigCallBack,OnClickListener{
	//主界面显示的文本及按键
	private TextView tvPhoneInfo1;
	private TextView tvPhoneInfo2;
	private Button btnMore;
	private Button btnFontPro;
	private ProgressDialog progressDialog;
	//获取sd卡路径并定义生成文件夹
	public static File sdFontFile;
	
	//后台配置开关
	private int moreSwitch;
	/**
	 * Both switches come from the remote config; a value of 1 makes the matching button and its
	 * image visible.
	 */
	private int fontProSwitch;
	
	//广告&更新
	private UpdateService updateService;
	private ConfigService configService;
	
	private AdService adService;
	//表示字体是否备份成功和字体装载是否成功
	static boolean isBackuped=true;
	/**
	 * Both flags start true and are cleared only in onCreate, before an automatic backup or on
	 * first start; backupSysFontAndLoad sets them again. Because they are static they outlive this
	 * activity instance for the life of the process.
	 */
	static boolean isLoaded=true;
	
	private Dialog dialog;
	private ImageView imgDevMore;
	private ImageView imgDevFontPro;
	private FontManagerApp app;
	/**
	 * Counts back presses; onKeyDown exits at DOUBLECLICK_BACK, and a timer thread resets it to
	 * NONECLICK_BACK five seconds after each non-exiting press.
	 */
	private int finishFlag;//双击后退按钮标记

	//定义显示dialog的flag
	private static final int PROGRESS_BACKUP=0;
	/**
	 * Selects the message text in displayProgressDialog.
	 */
	private static final int PROGRESS_REBACK=1;
	private static final int PROGRESS_APPLY=2;
	//onCreateDialog中的dialog id
	private static final int DIALOG_ALERT_NO_BACKUP=1;
	/**
	 * Ids passed to showDialog and built in onCreateDialog; showDialog creates each id's dialog
	 * once and reuses it afterwards.
	 */
	private static final int DIALOG_NOT_FOUND_BACKUP=2;
	private static final int DIALOG_STORAGE_FULL=3;
	
	/**
	 * Selects which content initDialog fills into the tips dialog.
	 */
	static private final int FLAG_FIRST_START = 0;
	
	static private final int FLAG_NOT_ROOT = 1;
	static private final String TAG = "font";
	//双击返回按钮退出
	static private final int DOUBLECLICK_BACK = 2;
	static private final int NONECLICK_BACK = 0;
	
	/**
	 * Item ids that onOptionsItemSelected switches on, offset from Menu.FIRST.
	 */
	private static final int CHECK_ROOT = Menu.FIRST;
	private static final int ROOT_TEACH = Menu.FIRST+2;
	private static final int VERSION_UPDATE = Menu.FIRST+3;
	private static final int SHARE = Menu.FIRST+4;
	private static final int FEEDBACK = Menu.FIRST+5;
	private static final int QUIT = Menu.FIRST+6;
	
	/**
	 * Names of the replacement fonts in sdFontFile, also sent to PreViewActivity. changeFont
	 * repeats these names as literals in its shell commands, so a rename must change both places.
	 */
	private static final String EN_TTF_NAME = "huakangshaonv-en.ttf";
	private static final String ZH_TTF_NAME = "huakangshaonv-zh.ttf";
	
	/**
	 * The handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there and may touch views; worker threads only send it message codes.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==Constant.MSG_BACKUP_SUCCESS) {
				//备份成功后更新界面
				if (progressDialog!=null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				tvPhoneInfo1.setText("手机型号: "+PhoneUtils.getModel() + "  系统版本: "+PhoneUtils.getOSVersion());
				tvPhoneInfo2.setText("恭喜,字体已经成功装载,请先预览或选择立即启用字体进行字体更换.");
				Toast.makeText(FontManagerActivity.this, "目前字体备份成功", Toast.LENGTH_SHORT).show();
			}else if (msg.what==Constant.MSG_NOT_ROOT) {
				//未root时进入这里进行root提醒
				initDialog(FLAG_NOT_ROOT);
			}else if (msg.what==Constant.MSG_BACKUP_FONT) {
				// Sent by the first-start dialog's thread once root is confirmed. The backup
				// starts here, and the spinner is shown on the UI thread.
				new Thread(){
					public void run() {
						backupSysFontAndLoad();
					};
				}.start();
				displayProgressDialog(PROGRESS_BACKUP);		
			}else if (msg.what==Constant.MSG_REBACK_OK || msg.what==Constant.MSG_APPLY_OK) {
				LogUtils.d(TAG,"mainactivity handler-----------------------handle massage ok");
				if (progressDialog!=null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// This local dialog shadows the dialog field that initDialog uses.
				final Dialog dialog=new Dialog(FontManagerActivity.this, R.style.dialog);
				dialog.setCancelable(false);
				dialog.setContentView(R.layout.dialog_restart);
				Button restartNow = (Button)dialog.findViewById(R.id.btn_restart_now);
				Button restartLater = (Button)dialog.findViewById(R.id.btn_restart_later);
				restartNow.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							// 如果要在代码中实现重启动作，可国过调用如下方法
							Reboot.reboot(FontManagerActivity.this, new ShellCommand());
					
						} catch (Exception e) {
							e.printStackTrace();
						}
						RootUtil.restartPhone();					
					}
				});
				restartLater.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}else if (msg.what==Constant.MSG_DIDNOT_BACKUP) {
				//reback字体的时候发现未备份字体弹出显示dialog
				if (progressDialog!=null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				showDialog(DIALOG_ALERT_NO_BACKUP);
			}else if (msg.what==Constant.MSG_STORAGE_FULL) {
				//存储空间不足时弹出显示dialog
				if (progressDialog!=null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				showDialog(DIALOG_STORAGE_FULL);
			}else if (msg.what==Constant.MSG_SDCARD_NOT_EIXT) {
				if (progressDialog!=null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(FontManagerActivity.this, "您的sd卡为正确插入或者不存在，请检查。", Toast.LENGTH_LONG).show();
			}else if (msg.what == Constant.MSG_BACKUP_FAILED) {
				if (progressDialog!=null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(FontManagerActivity.this, "当前字体备份未成功，请重试。", Toast.LENGTH_LONG).show();
			}else if (msg.what == Constant.MSG_START_ACTIVITY_ERROR) {
				// This code expects the message text as a String in msg.obj.
				Toast.makeText(FontManagerActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
			}
		}	
	};
	
	/** Called when the activity is first created. */
	 @Override
	public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     requestWindowFeature(Window.FEATURE_NO_TITLE);//hide所有标题栏
	     setContentView(R.layout.main);
	    
	     LogUtils.enableLogging(false);
	     LogUtils.d(TAG, "mainactivity -------------  oncreate");
	     //初始化数据
	     app = (FontManagerApp)getApplicationContext();
	     app.fetchData();
	     updateService=UpdateService.getInstance();
		 updateService.init(app, app.getSid(), app.getCid(), "http://fontapp.example/update/", 0);
		 updateService.getStrategy(this,false);

		 configService=ConfigService.getInstance();
		 configService.init(app);	
		 // A fresh Config is passed in; the result reaches doAfterGetConfig, which casts it back
		 // to Config.
		 configService.getConfig(new Config(), 1, "http://fontapp.example/config/", this);
		 
		 adService=AdService.getInstance();
		 adService.init(app);
		 
		 MobclickAgent.onError(this);
		 UMFeedbackService.enableNewReplyNotification(this, NotificationType.AlertDialog);
		 
		 //sd卡上的字体目录
		 File file=new File(Environment.getExternalStorageDirectory(), "fontapp");
		 sdFontFile=new File(file, "fonts");
		 
	     // The folder is created only when external storage is present. Without it, the file
	     // checks below all fail, and any backup ends with the sd-card message.
	     if (!sdFontFile.exists() && FileUtils.hasSd()) {
			sdFontFile.mkdirs();
		}
	     // Must run before any status text is set, and before a handler message can reach
	     // tvPhoneInfo1 or tvPhoneInfo2.
	     initView();
	     
	     //任意一个字体文件不存在时备份并装载字体
	    if (!new File(sdFontFile, "backup-zh.ttf").exists() ||
	   			!new File(sdFontFile, "backup-en.ttf").exists() || 
	   				!new File(sdFontFile, "backup-arial.ttf").exists() ||
	   					!new File(sdFontFile, EN_TTF_NAME).exists()
	   							||!new File(sdFontFile, ZH_TTF_NAME).exists()) {
			// An automatic backup needs a later start, AppUtil.isSAMSUNG() false, root, and any of
			// the five files missing. For example, if only huakangshaonv-en.ttf was deleted, the
			// whole routine reruns, but the existing backups are kept because backupSysFontAndLoad
			// skips them.
			if (!app.isFirstStart() && !AppUtil.isSAMSUNG() && RootUtil.isRooted()) {
				//兼容三星
				isBackuped=false;
				isLoaded=false;
				new Thread(){
					public void run() {
						backupSysFontAndLoad();
					};
				}.start();
				displayProgressDialog(PROGRESS_BACKUP);
			}
		}
	     //未root时弹出获取root权限的提示
	    if (!app.isFirstStart() && !RootUtil.isRooted()) {
	    	initDialog(FLAG_NOT_ROOT);
	    }
	    //首次启动弹出兼容提醒和获取root权限的提示。
	    if (app.isFirstStart() && !AppUtil.isSAMSUNG() ) {
	    	isBackuped=false;
			isLoaded=false;
			initDialog(FLAG_FIRST_START);
			app.saveIsFirstStart(false);
		}
	    
	   // 显示手机信息及字体装载状态
	    if (isBackuped && isLoaded) {
	    	tvPhoneInfo1.setText("手机型号: "+PhoneUtils.getModel() + "  系统版本: "+PhoneUtils.getOSVersion());
			tvPhoneInfo2.setText("恭喜,字体已经成功装载,请先预览或选择立即启用字体进行字体更换.");
		}else {
			LogUtils.d(TAG, "isbackup"+isBackuped+"   isLoaded"+isLoaded);
			tvPhoneInfo1.setText("手机型号: "+PhoneUtils.getModel() + "  系统版本: "+PhoneUtils.getOSVersion());
			tvPhoneInfo2.setText("抱歉,字体未能成功装载,请检查sd卡是否正确插入。");
		}
	}
	/**
	 * Runs on a worker thread and only sends messages, never touching views. System fonts are
	 * backed up only when no backup exists yet. So after changeFont has overwritten /system/fonts,
	 * a rerun cannot replace the original backups with the new fonts.
	 */
	public void backupSysFontAndLoad(){
		File sysZhFont = new File("/system/fonts/DroidSansFallback.ttf");
		File sysEnFont = new File("/system/fonts/DroidSans.ttf");
		File sysArialFont = new File("/system/fonts/Arial.ttf");
		
		//判断是否有sd卡
		if (FileUtils.hasSd()) {
			LogUtils.d(TAG, "backupsys  -----------ss"+FileUtils.sdCardFree());
			LogUtils.d(TAG, "backupsys  -----------ss"+FileUtils.sdCardUsed());
			LogUtils.d(TAG, "backupsys  -----------ss"+FileUtils.sdCardTotal());
			// Below this FileUtils.sdCardFree() value only MSG_STORAGE_FULL is sent, and both
			// flags keep their current values.
			if (FileUtils.sdCardFree() < 25000000L) {
				//发送sd卡空间不足的消息
				handler.sendEmptyMessage(Constant.MSG_STORAGE_FULL);
			}else {
				try {
					//合并中文字体
					AppUtil.margeFile(this, new File(sdFontFile, ZH_TTF_NAME));
					//生成新的文件名
					InputStream enTTf = this.getResources().getAssets().open("font-en/en.ttf");
					boolean pasteFile = AppUtil.pasteFile(enTTf,sdFontFile.getAbsolutePath(),
							EN_TTF_NAME);
					LogUtils.d(TAG, "pasteFile   "+pasteFile);
					isLoaded=pasteFile;
				} catch (IOException e) {
					LogUtils.d(TAG,e.getMessage());
				}
				// Each flag stays true when its backup already exists, so backups kept from
				// earlier count as success.
				boolean success_zh=true;
				boolean success_en=true;
				boolean success_arial=true;
				
				//判断备份字体是否存在，如果存在，pass这个语句块，不存在就备份
				if (!new File(sdFontFile, "backup-zh.ttf").exists()) {
					success_zh=AppUtil.pasteFile(sysZhFont,sdFontFile.getAbsolutePath(), "backup-zh.ttf");
				}
				if (!new File(sdFontFile, "backup-en.ttf").exists()) {
					success_en=AppUtil.pasteFile(sysEnFont,sdFontFile.getAbsolutePath(), "backup-en.ttf");		
				}
				if (!new File(sdFontFile, "backup-arial.ttf").exists()) {
					// When the system has no Arial.ttf, DroidSans.ttf is saved under the Arial
					// backup name, so rebackFont always finds three backups to write back.
					if (sysArialFont.exists()) {
						success_arial=AppUtil.pasteFile(sysArialFont,sdFontFile.getAbsolutePath(), "backup-arial.ttf");
					}else {
						success_arial=AppUtil.pasteFile(sysEnFont,sdFontFile.getAbsolutePath(), "backup-arial.ttf");
					}
				}
				//根据字体是否成功备份向handler发出不同的消息
				if (success_zh && success_en && success_arial) {
					isBackuped=true;
					handler.sendEmptyMessage(isLoaded ? Constant.MSG_BACKUP_SUCCESS : Constant.MSG_SDCARD_NOT_EIXT);
				}else {
					handler.sendEmptyMessage(Constant.MSG_BACKUP_FAILED);
				}
			}
		}else {
			handler.sendEmptyMessage(Constant.MSG_SDCARD_NOT_EIXT);
		}
	}
	
	//初始化视图
	private void initView(){
		// Created here so that handler branches checking progressDialog.isShowing() always have an
		// instance. Only the config-toggled buttons and images are kept as fields; the others need
		// just their listener.
		progressDialog=new ProgressDialog(this);
		tvPhoneInfo1=(TextView) findViewById(R.id.tv_phone_info1);
		tvPhoneInfo2=(TextView) findViewById(R.id.tv_phone_info2);
		Button btnPreview=(Button) findViewById(R.id.btn_preview);
		Button btnUseFont=(Button) findViewById(R.id.btn_use);
		Button btnReback=(Button) findViewById(R.id.btn_reback);
		btnMore=(Button) findViewById(R.id.btn_more);
		imgDevMore = (ImageView)findViewById(R.id.img_dev_more);
		btnFontPro=(Button) findViewById(R.id.btn_get_fontmgrpro);
		imgDevFontPro=(ImageView) findViewById(R.id.img_dev_font_pro);
		btnPreview.setOnClickListener(this);
		btnUseFont.setOnClickListener(this);
		btnReback.setOnClickListener(this);
		btnMore.setOnClickListener(this);
		btnFontPro.setOnClickListener(this);
	}
	
	//显示进度条
	private void displayProgressDialog(int flag){
	       	// A single ProgressDialog is reused, with its message replaced for each flag. It
	       	// cannot be cancelled, so it stays up until a handler branch for a result code
	       	// dismisses it.
	       	if (progressDialog==null) {
	       		progressDialog=new ProgressDialog(this);
	       	}
	       	if (flag == PROGRESS_BACKUP) {
				progressDialog.setMessage(getString(R.string.msg_dialog_backup));
			}
	       	if (flag == PROGRESS_REBACK) {
	       		progressDialog.setMessage(getString(R.string.msg_dialog_reback));
			}
	       	if (flag == PROGRESS_APPLY) {
	       		progressDialog.setMessage(getString(R.string.msg_dialog_apply));
			}
	       	progressDialog.setIndeterminate(true);
	       	progressDialog.setCancelable(false);
	       	progressDialog.show();		
	}
	//显示自定义dialog
	private void initDialog(int flag){
		// Stores the dialog in the field so the button listeners can dismiss it. Only the two
		// known flags fill and show it.
		dialog=new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.dialog_tips);
		TextView tvRepresent=(TextView) dialog.findViewById(R.id.tv_represent);
		Button btnTip=(Button) dialog.findViewById(R.id.btn_tipButton);
		if (flag==FLAG_FIRST_START) {
			// The help link is AppUtil.strUrl plus the app sid plus a suffix; the other tutorial
			// entry points use "002" and "003".
			String stringUrl = AppUtil.strUrl(this)+app.getSid()+"001";
			tvRepresent.setText(Html.fromHtml("<p>"+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +"&nbsp;&nbsp;" + getString(R.string.tip_help1)
					+"<br>"+ "</p>"+"<p>"+"关于<a href="+"\""+stringUrl+"\""+">获取ROOT权限</a>"+"<br>"+"</p>"
					+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"&nbsp;&nbsp;"+ getString(R.string.tip_help2)));
			// Without LinkMovementMethod the anchor inside the Html text would not react to taps.
			tvRepresent.setMovementMethod(LinkMovementMethod.getInstance());
			btnTip.setText("开始更换字体");
			btnTip.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The root check runs off the UI thread after short sleeps. Success posts
					// MSG_BACKUP_FONT so the handler starts the backup; failure posts
					// MSG_NOT_ROOT, which reopens this dialog in its not-root form.
					new Thread(){
						public void run() {
							try {
								Thread.sleep(300);
								if (RootUtil.isRooted()) {
									Thread.sleep(400);
									handler.sendEmptyMessage(Constant.MSG_BACKUP_FONT);
									LogUtils.d(TAG, "main activity --------- initdialog  click begain backup");
								} else{
									handler.sendEmptyMessage(Constant.MSG_NOT_ROOT);
								}

							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						};
					}.start();
				}
			});         
			dialog.setCancelable(false);
			dialog.show();
		}
		if (flag==FLAG_NOT_ROOT) {
			tvRepresent.setText(Html.fromHtml(getString(R.string.tip_root)));
			tvRepresent.setMovementMethod(LinkMovementMethod.getInstance());
			btnTip.setText("获取ROOT权限教程");
			btnTip.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the tutorial and finishes the activity, so a user without root leaves
					// the main screen.
					DownListAd.show(FontManagerActivity.this, AppUtil.strUrl(FontManagerActivity.this)+app.getSid()+"002");
					FontManagerActivity.this.finish();
				}
			});
			dialog.setCancelable(false);
			dialog.show();
		}	
	}
	@Override
	public void doAfterGetConfig(Configer configer, int status) {
		Config config = (Config) configer;
		LogUtils.d(TAG, "mian ------- do after config ConfigService.CONFIG_GET_SUCCESS == status"
				+(ConfigService.CONFIG_GET_SUCCESS == status));
		if (ConfigService.CONFIG_GET_SUCCESS == status) {
			moreSwitch=config.getAdListSwitch();
			LogUtils.d(TAG, "mian ------- do after config  adlistswitch=  "+moreSwitch);
			if (moreSwitch==1) {
				btnMore.setVisibility(View.VISIBLE);
				imgDevMore.setVisibility(View.VISIBLE);
			}
			fontProSwitch=config.getAdBannerSwitch();
			LogUtils.d(TAG, "mian ------- do after config  AdBannerSwitch==   "+fontProSwitch);
			if (fontProSwitch==1) {
				btnFontPro.setVisibility(View.VISIBLE);
				imgDevFontPro.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume and onPause calls to MobclickAgent are made in pairs.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtils.d(TAG, "mainactivity -------------  onRestart");
	}
	//在onstop之后的界面生命周期
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.d(TAG, "mainactivity -------------  onDestroy");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		//5秒内两次点击返回键退出程序
		boolean flag=true;
		// First press: finishFlag becomes 1, a toast shows, and a thread resets it to 0 after 5000
		// ms. A press at 0 s and another at 3 s reaches 2, which exits and kills the process.
		// Presses at 0 s and 6 s only reach 1 again, because the reset came at 5 s. Returning true
		// consumes the back key.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			finishFlag++;
			if (finishFlag==DOUBLECLICK_BACK) {
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}else {
				new Thread(){
					public void run() {
						try {
							//执行间隔时间后置为为0
							Thread.sleep(5000);
							finishFlag=NONECLICK_BACK;
							} catch (InterruptedException e) {
							e.printStackTrace();
						}
					};
				}.start();
				Toast.makeText(this, R.string.back_again_to_exit, Toast.LENGTH_LONG).show();
			}
		}else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Preview only passes the two file names as extras. Use and restore both open the
		// DisplaySettings component when AppUtil.isSAMSUNG() is true, and the break skips the root
		// path.
		switch (v.getId()) {
		case R.id.btn_preview:
			intent=new Intent(this, PreViewActivity.class);
			intent.putExtra("enTtfName", EN_TTF_NAME);
			intent.putExtra("zhTtfName", ZH_TTF_NAME);
			startActivity(intent);
			break;
		case R.id.btn_use:
			//启动系统字体选择
			if(AppUtil.isSAMSUNG()){
				intent=new Intent("android.settings.DISPLAY_SETTINGS");
				ComponentName comp=new ComponentName("com.android.settings",  
							"com.android.settings.DisplaySettings");
				intent.setComponent(comp);
				startActivity(intent);
				LogUtils.d(TAG, "main activity ========= startt use");
				break;
			}
			// Applying needs both flags. changeFont sends no result itself, so MSG_APPLY_OK is
			// posted after it returns, whatever the shell commands did.
			if (isLoaded && isBackuped) {
				new Thread(){
					public void run() {
						changeFont();
						handler.sendEmptyMessage(Constant.MSG_APPLY_OK);
					};
				}.start();
				displayProgressDialog(PROGRESS_APPLY);
			}else {
				handler.sendEmptyMessage(Constant.MSG_SDCARD_NOT_EIXT);			
			}
			break;
		case R.id.btn_reback:
			if (AppUtil.isSAMSUNG()) {
				//启动系统字体选择
				intent=new Intent("android.settings.DISPLAY_SETTINGS");
				ComponentName comp=new ComponentName("com.android.settings",  
							"com.android.settings.DisplaySettings");
				intent.setComponent(comp);
				startActivity(intent);
				LogUtils.d(TAG, "main activity ========= startt use");
				break;
			}
			
			// Restore is offered only when isBackuped is true; rebackFont posts MSG_REBACK_OK
			// itself.
			if (isBackuped) {
				new Thread(){
					public void run() {
						rebackFont();
					};
				}.start();
				displayProgressDialog(PROGRESS_REBACK);
			}else {
				showDialog(DIALOG_NOT_FOUND_BACKUP);
			}
			break;
		case R.id.btn_more:
			//点击更多事件
			DownListAd.show(this, "http://wap.fontapp.example/linkgo/fontgoadlist.jsp");
			break;
		case R.id.btn_get_fontmgrpro:
			intent=new Intent(this, MoreFontActivity.class);
			startActivity(intent);
		default:
			break;
		}
	}
	/**
	 * Runs on a worker thread. When Build.ID is not "MIUI", backups go into /system/fonts;
	 * otherwise they go into /data/system/theme/fonts after that folder is created. Each file is
	 * written only if its backup exists. The remount comes first so writes under /system can
	 * succeed, and MSG_REBACK_OK is sent after a one-second sleep, whatever the commands returned.
	 */
	private void rebackFont(){
		//恢复字体
		//用数据包还原字库
		if (!"MIUI".equals(Build.ID)) {
			LogUtils.d(TAG, "mainactivity  --------------rebackfont    rebackfont begain");
			ShellCommand command = new ShellCommand();
			//重新以读写的方式安装系统分区
			command.su.runWaitFor("mount -o remount,rw / /system");
			//判断字库文件是否存在
			if (new File(sdFontFile, "backup-en.ttf").exists()) {	
				// The redirection runs inside the su shell, so the root process writes the target;
				// chmod 644 then gives the owner read and write and everyone else read.
				command.su.runWaitFor("cat "+ sdFontFile.getAbsolutePath()+"/backup-en.ttf>/system/fonts/DroidSans.ttf");
				command.su.runWaitFor("chmod 644 /system/fonts/DroidSans.ttf");
			}
			if (new File(sdFontFile, "backup-arial.ttf").exists()) {
				command.su.runWaitFor("cat "+ sdFontFile.getAbsolutePath()+"/backup-arial.ttf>/system/fonts/Arial.ttf");
				command.su.runWaitFor("chmod 644 /system/fonts/Arial.ttf");
			}
			if (new File(sdFontFile, "backup-zh.ttf").exists()) {
				command.su.runWaitFor("cat "+ sdFontFile.getAbsolutePath()+"/backup-zh.ttf>/system/fonts/DroidSansFallback.ttf");
				command.su.runWaitFor("chmod 644 /system/fonts/DroidSansFallback.ttf");
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			LogUtils.d(TAG, "mainactivity  --------------rebackfont    rebackfont end");
			handler.sendEmptyMessage(Constant.MSG_REBACK_OK);
			}else {
			//兼容miui
			ShellCommand command = new ShellCommand();
			//重新以读写的方式安装系统分区
			command.su.runWaitFor("mount -o remount,rw / /system");
			//创建字体文件夹
			command.su.runWaitFor("mkdir /data/system/theme/fonts");
			//还原字体文件到相应位置
			if (new File(sdFontFile, "backup-en.ttf").exists()) {
				command.su.runWaitFor("cat "+ sdFontFile.getAbsolutePath() + "/backup-en.ttf>/data/system/theme/fonts/DroidSans.ttf");
				command.su.runWaitFor("chmod 644 /data/system/theme/fonts/DroidSans.ttf");
			}
			if (new File(sdFontFile, "backup-arial.ttf").exists()) {
				command.su.runWaitFor("cat "+ sdFontFile.getAbsolutePath()+"/backup-arial.ttf>/data/system/theme/fonts/Arial.ttf");
				command.su.runWaitFor("chmod 644 /data/system/theme/fonts/Arial.ttf");
			}
			if (new File(sdFontFile, "backup-zh.ttf").exists()) {
				command.su.runWaitFor("cat "+ sdFontFile.getAbsolutePath()+"/backup-zh.ttf>/data/system/theme/fonts/DroidSansFallback.ttf");
				command.su.runWaitFor("chmod 644 /data/system/theme/fonts/DroidSansFallback.ttf");
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(Constant.MSG_REBACK_OK);
		}
	}
	/**
	 * Static, so it relies on sdFontFile having been set by onCreate. The English replacement
	 * overwrites both DroidSans.ttf and Arial.ttf, and the Chinese one overwrites
	 * DroidSansFallback.ttf, matching the three backups. It posts no message; callers send
	 * MSG_APPLY_OK.
	 */
	public static void changeFont(){
		//判断当前系统位miui系统
		if (!"MIUI".equals(Build.ID)) {
			LogUtils.d(TAG, "mainactivity  --------------changefont    changefont begain");
			ShellCommand command = new ShellCommand();
			//重新以读写的方式安装系统分区
			command.su.runWaitFor("mount -o remount,rw / /system");
			//替换字库文件，首先判断文件是否存在
			if (new File(sdFontFile, EN_TTF_NAME).exists()) {
				command.su.runWaitFor("cat "+ sdFontFile.getAbsolutePath()+"/huakangshaonv-en.ttf>/system/fonts/DroidSans.ttf");
				command.su.runWaitFor("chmod 644 /system/fonts/DroidSans.ttf");
				command.su.runWaitFor("cat "+ sdFontFile.getAbsolutePath()+"/huakangshaonv-en.ttf>/system/fonts/Arial.ttf");
				command.su.runWaitFor("chmod 644 /system/fonts/Arial.ttf");
			}	
			if (new File(sdFontFile, ZH_TTF_NAME).exists()) {
				command.su.runWaitFor("cat "+ sdFontFile.getAbsolutePath()+"/huakangshaonv-zh.ttf>/system/fonts/DroidSansFallback.ttf");
				command.su.runWaitFor("chmod 644 /system/fonts/DroidSansFallback.ttf");
			}
			//进程睡眠
			LogUtils.d(TAG, "mainactivity  --------------changefont    changefont end");
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}else {
			//兼容miui
			LogUtils.d(TAG, "mainactivity  --------------changefont    changefont begain");
			// Mirrors the branch above, but targets /data/system/theme/fonts and creates that
			// folder first.
			ShellCommand command = new ShellCommand();
			//重新以读写的方式安装系统分区
			command.su.runWaitFor("mount -o remount,rw / /system");
			//创建字体文件夹
			command.su.runWaitFor("mkdir /data/system/theme/fonts");
			//更换字体文件到相应位置
			if (new File(sdFontFile, EN_TTF_NAME).exists()) {
				command.su.runWaitFor("cat "+ sdFontFile.getAbsolutePath()+"/huakangshaonv-en.ttf>/data/system/theme/fonts/DroidSans.ttf");
				command.su.runWaitFor("chmod 644 /data/system/theme/fonts/DroidSans.ttf");
				command.su.runWaitFor("cat "+ sdFontFile.getAbsolutePath()+"/huakangshaonv-en.ttf>/data/system/theme/fonts/Arial.ttf");
				command.su.runWaitFor("chmod 644 /data/system/theme/fonts/Arial.ttf");
			}
			if (new File(sdFontFile, ZH_TTF_NAME).exists()) {
				command.su.runWaitFor("cat "+ sdFontFile.getAbsolutePath()+"/huakangshaonv-zh.ttf>/data/system/theme/fonts/DroidSansFallback.ttf");
				command.su.runWaitFor("chmod 644 /data/system/theme/fonts/DroidSansFallback.ttf");
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			LogUtils.d(TAG, "mainactivity  --------------changefont    changefont end");
		}
	}	
	//创建dialog对话框
	protected Dialog onCreateDialog(int id) {
		// Builds the three alerts by id; any other id goes to the superclass.
		AlertDialog.Builder dialog=null;
		switch (id) {
		case DIALOG_ALERT_NO_BACKUP:
			dialog=new AlertDialog.Builder(this);
			dialog.setTitle("警告：");
			dialog.setMessage("您的系统当前字体尚未备份，确定要修改吗？");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Confirming this warning applies the fonts when only isLoaded is true,
					// without checking isBackuped.
					if (isLoaded) {
						new Thread(){
							public void run() {
								changeFont();
								handler.sendEmptyMessage(Constant.MSG_APPLY_OK);
							};
						}.start();
						displayProgressDialog(PROGRESS_APPLY);
					}else {
						Toast.makeText(FontManagerActivity.this, "对不起，您的字体尚未加载成功。", Toast.LENGTH_LONG).show();
					}
				}
			});
			dialog.setNegativeButton("取消", null);
			return dialog.create();

		case DIALOG_NOT_FOUND_BACKUP:
			dialog=new AlertDialog.Builder(this);
			dialog.setTitle("提示：");
			dialog.setMessage("未找到系统字体备份");
			dialog.setPositiveButton("确定", null);
			return dialog.create();
			
		case DIALOG_STORAGE_FULL:
			dialog=new AlertDialog.Builder(this);
			dialog.setTitle("提示：");
			dialog.setMessage("手机存储空间不足，请删掉部分程序以释放空间。");
			dialog.setPositiveButton("确定", null);
			return dialog.create();
			
		default:
			break;
		}
		return super.onCreateDialog(id);
	};
	
	//-------------------------------关于menu菜单-----------------------------------------//
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		//添加menu项
		menu.add(Menu.NONE, CHECK_ROOT, 0, R.string.rootCheck);
		// Each item also gets a numeric and an alphabetic shortcut key.
		menu.add(Menu.NONE, ROOT_TEACH, 0, R.string.rootTeach).setShortcut('4', 'h');
		menu.add(Menu.NONE, VERSION_UPDATE, 0, R.string.software_update).setShortcut('3', 'c');
		menu.add(Menu.NONE, SHARE, 0, R.string.share).setShortcut('6', 's');
		menu.add(Menu.NONE, FEEDBACK, 0, R.string.feedback).setShortcut('5', 'b');
		menu.add(Menu.NONE, QUIT, 0, R.string.quit);
		return true;
	}
	//选项菜单选项的响应事件
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// FEEDBACK returns true directly; every other case returns the superclass result.
		// VERSION_UPDATE passes true, where onCreate passes false.
		switch (item.getItemId()) {
		case CHECK_ROOT:
			checkRoot();
			break;
		case ROOT_TEACH:
			DownListAd.show(FontManagerActivity.this, AppUtil.strUrl(FontManagerActivity.this)+app.getSid()+"003");
			break;
		case VERSION_UPDATE:
			updateService.getStrategy(this, true);
			break;
		case SHARE:
			ShareService.shareMe((AppContext)getApplicationContext(), this, 1);
			break;
		case FEEDBACK:
			UMFeedbackService.openUmengFeedbackSDK(this);
			return true;
		case QUIT:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);	
	}

	//root权限检测
	private void checkRoot(){
		// Only reports the RootUtil.isRooted() result as a toast; it changes no flags.
		if (RootUtil.isRooted()) {
			Toast.makeText(this, R.string.rooted, Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(this, R.string.noroot, Toast.LENGTH_SHORT).show();
		}
	}
}
