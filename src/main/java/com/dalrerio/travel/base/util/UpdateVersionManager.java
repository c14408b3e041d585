/*
 * Runs an in-app update: it prompts about a new version, downloads the APK with xUtils HttpUtils
 * into a folder on external storage while a non-cancelable dialog shows the percentage, then
 * checks the install permission, checks the package against this app's signatures and starts the
 * system installer. The usual call order is constructor, showNoticeDialog or mustUpdateDialog,
 * showDownloadDialog, downloadAPK, installAPKPermission, installAPK. State is shared through
 * fields: apkUrl must be set before downloadAPK splits it, progress is written by the download
 * callback and read by mHandler, and apkFile passes the downloaded file to installAPK.
 */
package com.dalrerio.travel.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalrerio.sweetalertdialog.DialogUtil;
import com.dalrerio.travel.Interface.OperationCallBack;
import com.dalrerio.travel.R;
import com.dalrerio.travel.base.dialog.DialogManager;
import com.dalrerio.travel.base.dialog.ToastManager;
import com.dalrerio.travel.config.Config;
import com.dalrerio.travel.db.AppVersion;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateVersionManager {

	private String TAG = "UpdateVersionManager";

	private static final int HANDLEMESSAGE_DOWNLOADING = 1;//正在下载
	private static final int HANDLEMESSAGE_DOWNLOADED = 2;//下载完毕
	private static final int HANDLEMESSAGE_DOWNLOAD_FAILED = 3;//下载失败
	private final int HANDLEMESSAGE_GETNEWVERSION = 4;//获得新版本的数据
	private final int HANDLEMESSAGE_ISNEWVERSION = 5;//无需升级
	private final int HANDLEMESSAGE_NETERROR = 6;// http错误

	/**
	 * Static, so every instance shares it, and each constructor call sets it again; downloadAPK,
	 * installAPK and deleteAPK all work inside this folder.
	 */
	private static String savePath;// 下载新版本的目录
	private static String saveFileName;// 下载新版APK的路径和名称

	private AlertDialog progressDialog;// 更新下载的进度Dialog
	private ProgressBar mProgress;
	private TextView tvProgress;
	/**
	 * Whole percentage written by onLoading and shown by mHandler on the handler's thread.
	 */
	private int progress;
	private boolean cancelFlag = false;// 终止下载

	private String apkUrl;

	private Context mContext;
	/**
	 * Set when the download succeeds; installAPK rebuilds it from the download folder when it is
	 * null or its file no longer exists.
	 */
	File apkFile;

	public UpdateVersionManager(Context context) {
		mContext = context;
		savePath = Environment.getExternalStorageDirectory() + "/EagleDownloadAPK/";
		FileUtil.mkdirs(savePath);

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so
	 * progress updates posted from the download callback are applied on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLEMESSAGE_DOWNLOADING:// 下载中
					// mProgress and tvProgress exist only after showDownloadDialog has inflated
					// its layout, so this message must not arrive before that call.
					mProgress.setProgress(progress);
					tvProgress.setText(progress + "%");
					break;
				case HANDLEMESSAGE_DOWNLOADED:// 下载完毕
					if (progressDialog != null)
						progressDialog.dismiss();
					installAPKPermission();
					break;
				case HANDLEMESSAGE_DOWNLOAD_FAILED:
					LoggerUtil.e(TAG, "网络断开，请稍候再试");
					ToastManager.getInstance(mContext).show("网络断开，请稍候再试");
					break;
				case HANDLEMESSAGE_GETNEWVERSION:
					// 有新版本,需要更新
					Config.hasNewVersion = true;
					// msg.obj must hold an AppVersion, or this cast throws before the try block is
					// reached.
					AppVersion appVersion = (AppVersion) msg.obj;
					try {
						apkUrl = appVersion.getApkFile();
						LoggerUtil.d("APKVersionURL", apkUrl);
						LoggerUtil.i(TAG, "有新版本,需要更新");
						showNoticeDialog(appVersion);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case HANDLEMESSAGE_ISNEWVERSION:
					// 无需升级
					Config.hasNewVersion = false;
					LoggerUtil.i(TAG, "无需升级");
					break;

				default:
					break;
			}
		}
	};

	/**
	 * 提示下载提示
	 */

	public void showNoticeDialog(AppVersion appVersion) {

		String updateDesc = appVersion.getAppInfo();
		String updateMsg = "当前版本较低，为了您有更好的用户体验，请尽快更新版本:\n\n";

		if (!TextUtils.isEmpty(updateDesc)) {
			updateMsg = updateMsg + updateDesc;
		}

		apkUrl = appVersion.getApkFile();
		// An upStatus of 1 gives a one-button dialog whose flags are both false; any other value
		// uses DialogManager's confirm dialog. Both paths start the download on confirm.
		if (appVersion.getUpStatus() == 1) {
			DialogUtil.showOneAlertDialog(mContext, "发现新版本", updateMsg, "确认", false, false,
				sweetAlertDialog -> {
					// 开始下载安装
					showDownloadDialog();
				});
		} else {
			DialogManager.showSureDialog(mContext, "发现新版本", updateMsg, new OperationCallBack() {
				@Override
				public void operate() {
					// 开始下载安装
					showDownloadDialog();
				}
			});
		}

	}


	public void mustUpdateDialog(AppVersion appVersion) {

		String updateMsg = "为了方便使用，我们将进行如下更新:\n";
		String updateDesc = appVersion.getAppInfo();
		if (!TextUtils.isEmpty(updateDesc))
			updateMsg = updateMsg + updateDesc;

		apkUrl = appVersion.getApkFile();
		
		// A forced update with two choices: update now, or end the app by killing its own process.
		DialogUtil.showTwoAlertDialog(mContext, "发现新版本",R.color.black,updateMsg,"现在更新","退出应用",false,false,
				sweetAlertDialog->{
					// 开始下载安装
					showDownloadDialog();
				},
				sweetAlertDialog->{
                    // 退出应用
					android.os.Process.killProcess(android.os.Process.myPid()); //获取PID

				});
		
	}

	/**
	 * 显示下载对话框
	 */
	public void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		// The update_progress layout must contain both ids read below, or the handler's progress
		// update fails.
		View view = LayoutInflater.from(mContext).inflate(R.layout.update_progress, null);
		mProgress = view.findViewById(R.id.update_progress);
		tvProgress = view.findViewById(R.id.tv_update_progress);
		builder.setView(view);

		progressDialog = builder.create();
		progressDialog.setCancelable(false);//点击返回键也不会消失
		progressDialog.show();

		// 下载文件
		downloadAPK();
	}

	/**
	 * 下载apk文件
	 */
	public void downloadAPK() {
		// The file name is the last part of the URL path, so a URL ending in "/files/travel.apk"
		// is saved as savePath + "travel.apk".
		String paths[] = apkUrl.split("/");
		saveFileName = savePath + paths[paths.length-1];
		File file = new File(savePath);
		FileUtils.clearFile(file);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.download(apkUrl, saveFileName, new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				apkFile = responseInfo.result;

				// The path is also stored through OperatorShare so installAPK can tell later that
				// a package was downloaded, even after apkFile has been lost.
				OperatorShare.newVersionApkPath(mContext,apkFile.getPath());

				Log.d("xutil", "下载成功");
				progressDialog.dismiss();
				installAPKPermission();

			}

			@Override
			public void onFailure(HttpException e, String s) {
				Log.e("xutil", "下载失败" + e+apkUrl);
				ToastManager.getInstance(mContext).show("下载失败，请稍后重试");
				progressDialog.dismiss();
			}

			@Override
			public void onStart() {
				super.onStart();
				Log.d("xutil", "开始下载");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				Log.d("xutil", "正在下载");
				Log.d("xutil", "total:" + total);
				Log.d("xutil", "current:" + current);

				// Example: 2,500,000 of 10,000,000 bytes gives 0.25 × 100 = 25. With a total of 0
				// the float quotient is infinite or NaN, and the int cast gives Integer.MAX_VALUE
				// or 0.
				progress = (int) (((float) current / total) * 100);
				mHandler.sendEmptyMessage(HANDLEMESSAGE_DOWNLOADING);
			}
		});
	}

	public void installAPKPermission() {
		// From Android 8.0 each app needs the unknown-sources grant. Without it the user is
		// offered the settings screen and the method returns, and nothing here retries the install
		// after the grant.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			boolean haveInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
			if (!haveInstallPermission) {
				DialogUtil.showTwoAlertDialog(mContext,"安装应用需要打开未知来源权限，请去设置中开启权限",
						"",
						"去开启",
						mContext.getResources().getString(R.string.cancel),
						true,true,sweetAlertDialog -> {
							PermissionUtil.startInstallPermissionSettingActivity(mContext);
							sweetAlertDialog.dismiss();
				});
				return;
			}
		}
		installAPK();
	}
	/**
	 * 下载完成后自动安装apk
	 */
	public void installAPK() {
		LoggerUtil.d(TAG, "------->返回安装啦");
		// Fallback: an empty stored path ends the method silently; otherwise FileUtils.getApkFile
		// searches the download folder, not the stored path itself, and a null result shows the
		// lost-file toast.
		if (null == apkFile || !apkFile.exists()) {
			String newVersionApkPath =  OperatorShare.getNewVersionApkPath(mContext);
			if(!TextUtils.isEmpty(newVersionApkPath)){
				apkFile = FileUtils.getApkFile(savePath);
				if (null == apkFile) {
					ToastManager.getInstance(mContext).show("文件已丢失，请重新下载");
					return;
				}
			} else {
				return;
			}

		}
		LoggerUtil.d(TAG,"------->"+apkFile.getPath());
		// A package that fails the signature check is deleted and apkFile is cleared, so the next
		// attempt has to download again.
		if (!isSignedAsThisApp(apkFile)) {
			apkFile.delete();
			apkFile = null;
			ToastManager.getInstance(mContext).show("安装包校验失败，请重新下载");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// From Android 7.0 on the package is handed over as a content URI. The authority is
		// packageName + ".fileprovider", with a temporary read grant.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			// The installer is still started after this settings screen opens.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				boolean haveInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
				if (!haveInstallPermission) {
					PermissionUtil.startInstallPermissionSettingActivity(mContext);
				}
			}
		} else {
			// Before Android 7.0 a plain file URI is passed.
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setDataAndType(Uri.fromFile(apkFile.getAbsoluteFile()), "application/vnd.android.package-archive");
		}
		mContext.startActivity(intent);
	}


	/**
	 * True only when the archive parses, declares this app's package name, both sides have at
	 * least one signature, and the two signature sets are equal regardless of order; any exception
	 * gives false.
	 */
	private boolean isSignedAsThisApp(File file) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
			if (archive == null || !mContext.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<>(Arrays.asList(archive.signatures))
					.equals(new HashSet<>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 删除APK文件
	 */
	public void deleteAPK() {
		try {
			File file = new File(savePath);
			// File.list returns null when savePath is not a directory or cannot be read.
			String fileNames[] = file.list();
			if (fileNames == null || fileNames.length == 0) {
				return;
			}
			for (int i = 0; i < fileNames.length; i++) {
				String temp[] = fileNames[i].split("\\.");
				if (temp.length > 1) {
					// Only a case-sensitive final "apk" part matches: "a.apk" is deleted, while
					// "a.APK" and "apk" are kept.
					if ("apk".equals(temp[temp.length - 1])) {
						File f = new File(savePath + fileNames[i]);
						f.delete();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
