/*
 * Checks the server for a newer app version, prompts the user, then downloads and installs the
 * APK. update(auto) sets the mode and calls start, which sends a GET request. A successful
 * response is posted to mHandler as LOAD_UPDATE_INFO_COMPLETED, and disposeMessage passes it to
 * disposeUpdate. That method compares versions segment by segment and opens the update dialog. If
 * the user confirms, AsyncLoadApk downloads into the app's files directory and reports back
 * through the same handler with codes 3, 123, 2 and 4. These drive mLoadingDialog and end in
 * installApk. mUpdateInfo, mForceUpdate, mTotalLen and mLoadingDialog hold the state shared across
 * these steps, and cancel() stops the request, the download and any pending messages.
 */
package com.telrevo.wuhan.business.update;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telrevo.wuhan.AppApplication;
import com.telrevo.wuhan.R;
import com.telrevo.wuhan.framework.http.API;
import com.telrevo.wuhan.framework.http.LoadController;
import com.telrevo.wuhan.framework.http.RequestListener;
import com.telrevo.wuhan.framework.http.RequestManager;
import com.telrevo.wuhan.support.util.AndroidUtil;
import com.telrevo.wuhan.support.util.Logger;
import com.telrevo.wuhan.support.util.ShowToastUtil;
import com.telrevo.wuhan.support.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Update {

	private Context mContext;
	/**
	 * The pending version-check request, kept so cancel() can abort it.
	 */
	private LoadController loadController;
	/** 更新任务 */
	private AsyncLoadApk mLoadApk;
	private boolean mAutoUpdate;
	/**
	 * Copied from must_update only when a newer version is found, so otherwise it keeps its
	 * earlier value, which starts as false.
	 */
	private boolean mForceUpdate;
	public static final int LOAD_UPDATE_INFO_COMPLETED = 101;
	/**
	 * Download size in KB, set by message 3 and used to cap reported progress.
	 */
	private int mTotalLen;
	/**
	 * The horizontal download dialog, created only when the user confirms. Messages 123 and 3 use
	 * it without a null check, so they must come after that.
	 */
	private ProgressDialog mLoadingDialog;
	private UpdateInfoPo.UpdateInfo mUpdateInfo;
	/**
	 * new Handler() binds to the Looper of the thread that runs the constructor, so Update must be
	 * built on a thread that has one, such as the main thread.
	 */
	private Handler mHandler;
	
	/**
	 * DialogOnKeysListener 忽略进度条对话框监听Back事件
	 */
	private DialogInterface.OnKeyListener mDialogListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// 当按下Back
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				// Consuming Back stops dialogs that use this listener from closing that way; other
				// keys go through normally.
				return true;
			} else {
				return false;
			}
		}
	};
	
	private Dialog mProgressDialog;

	public Update(Context context) {
		this.mContext = context;
		mAutoUpdate = true;
		mHandler = new UpdateHandler();
	}

	private class UpdateHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Every message, from the version check or the download task, is handled here on the
			// handler's thread.
			disposeMessage(msg);
		}
	}

	/**
	 * 处理更新信息.
	 */
	@SuppressWarnings("unchecked")
	private void disposeUpdate(Object info) {
		// Any exception in the parsing below, such as NumberFormatException from a non-numeric
		// version segment, goes to the catch block and counts as a failure.
		try {
			if (info != null) {
				final UpdateInfoPo.UpdateInfo infoPo = (UpdateInfoPo.UpdateInfo) info;
				if (infoPo != null) {
					mUpdateInfo = infoPo;
					final boolean needTips;//是否需要提示更新
					final boolean needUpdate;//是否需要后台更新
					String version = Config.getVerName(mContext);
					String update = mUpdateInfo.version_id;
					String[] currentVersion = version.split("\\.");
					String[] updateVersion = update.split("\\.");
					// 逐段按数值比较版本号，缺少的段按0算
					int compare = 0;
					// The loop stops at the first segment that differs, and a missing segment
					// counts as 0. For current "1.2" and server "1.2.1", segments 0 and 1 give 0
					// and segment 2 gives 1-0=1, so compare > 0 and an update is offered.
					for (int i = 0; compare == 0 && i < Math.max(currentVersion.length, updateVersion.length); i++) {
						compare = (i < updateVersion.length ? Integer.valueOf(updateVersion[i]) : 0) - (i < currentVersion.length ? Integer.valueOf(currentVersion[i]) : 0);
					}
					if (compare > 0) {
						needTips = true;
						needUpdate = true;
					} else {
						// With no newer version, the "no new version" toast appears only in manual
						// mode; auto mode stays silent.
						needTips = !mAutoUpdate;
						needUpdate = false;
					}

					if (needUpdate) {
						mForceUpdate = mUpdateInfo.must_update;
					}

					if (needTips) {
						if (needUpdate) {
							hideProgressDialog();
							showIsUpdateDialog();
						} else {
							hideProgressDialog();
							doNotUpdateDialog();
						}
					}
				}
			} else {
				// A null response is a failure and is reported only in manual mode.
				hideProgressDialog();
				if (!mAutoUpdate) {
					ToastUtil.showToast(mContext, R.string.apk_update_failure);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			hideProgressDialog();
			if (!mAutoUpdate) {
				ToastUtil.showToast(mContext, R.string.apk_update_failure);
			}
		}
	}

	private void hideProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@SuppressWarnings("deprecation")
	protected void disposeMessage(Message msg) {
		// Every message except the version-check result closes the spinner dialog first.
		if (LOAD_UPDATE_INFO_COMPLETED != msg.what) {
			hideProgressDialog();
		}

		if (LOAD_UPDATE_INFO_COMPLETED == msg.what) {
			// 获取更新信息成功
			disposeUpdate(msg.obj);
		} else if (123 == msg.what) {
			Logger.e("loaded progress:" + msg.arg1);
			// 更新进度
			int progress = msg.arg1;
			// Keeps the bar from going past the maximum set by message 3.
			if (progress > mTotalLen) {
				progress = mTotalLen;
			}
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Shows the bar's text as current/max with a KB suffix.
				mLoadingDialog.setProgressNumberFormat("%1d/%2dKB");
			}
			mLoadingDialog.setProgress(progress);
		} else if (3 == msg.what) {
			// 返回文件大小
			Logger.e("total len:" + msg.arg1 / 1024);
			// Integer division turns bytes into KB; for example, 5,242,880 bytes gives 5120.
			mTotalLen = msg.arg1 / 1024;
			mLoadingDialog.setMax(mTotalLen);
		} else if (2 == msg.what) {
			// 加载完成
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			// Installs the file the download task just wrote.
			installApk(mContext);
		} else if (4 == msg.what) {
			// 加载未完成
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
			ToastUtil.showToast(mContext, R.string.widget_updatefailed);
		}
	}

	/**
	 * 是否设置为自动更新.<br>
	 * 自动更新时不提示正在获取更新信息,获取失败时也不提示<br>
	 * 默认为true
	 */
	public void setAutoUpdate(boolean auto) {
		mAutoUpdate = auto;
	}

	/**
	 * 当前版本号最后一位为偶数时返回true
	 */
	public boolean isNeedUpdate() {
		String versionName = Config.getVerName(mContext);
		boolean isNeedUpdate = false;
		if (versionName != null) {
			String[] ver = versionName.split("\\.");
			if (ver.length > 0) {
				// For example, "2.3.4" ends in 4 and gives true, while "2.3.5" gives false.
				int value = Integer.valueOf(ver[ver.length - 1]);
				if (value % 2 == 0) {
					isNeedUpdate = true;
				} else {
					isNeedUpdate = false;
				}
			}
		}
		return isNeedUpdate;
	}

	/**
	 * 开始更新，并可以设置是否自动更新.[自动.手动]
	 */
	public void update(boolean auto) {
		// The mode must be set before start(), because start() reads mAutoUpdate right away.
		setAutoUpdate(auto);
		start();
	}

	/**
	 * 开始获取更新信息<br>
	 * 手动更新时提示正在获取更新信息
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void start() {
		if (!mAutoUpdate) {
			Toast.makeText(mContext, R.string.getting_update_info, Toast.LENGTH_SHORT).show();
		}
		
		Map<String, String> params = new HashMap<>();
		String token = "Android";
		params.put("platform", "Android");
		params.put("version", AndroidUtil.getAppVersionName(AppApplication.context));
		// The URL template from API is formatted with the token and the app's version code.
		String url = String.format(API.getRequestURL("version/check?os=android"), token, AndroidUtil.getAppVersionCode(AppApplication.context));

		loadController = RequestManager.getInstance().get(url, UpdateInfoPo.UpdateInfo.class, new RequestListener<UpdateInfoPo.UpdateInfo>() {
			@Override
			public void onLoading() {
			}

			@Override
			public void onSuccess(UpdateInfoPo.UpdateInfo response) {
				// Posting to the handler moves disposeUpdate onto the handler's thread instead of
				// running it inside the request callback.
				Message msg = mHandler.obtainMessage(LOAD_UPDATE_INFO_COMPLETED, response);
				mHandler.sendMessage(msg);
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				// Request errors are shown only in manual mode; auto mode ignores them.
				if (!mAutoUpdate) {
					ToastUtil.showToast(mContext, errorMsg);
				}
			}
		});

	}

	/**
	 * After this, mHandler is null, so this instance should not be used to start another update.
	 */
	public void cancel() {
		if (loadController != null) {
			loadController.cancel();
			loadController = null;
		}
		if (mLoadApk != null) {
			mLoadApk.cancel(true);
			mLoadApk = null;
		}
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}

	}

	/**
	 * 安装apk
	 */
	private void installApk(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		try {
			// This is the same path that showIsUpdateDialog gives AsyncLoadApk as its target.
			File apkFile = new File(context.getFilesDir(), "update_app.apk");
			if (apkFile.exists()) {
				// Above M, the file is shared through a FileProvider content URI with a read
				// grant. On older versions it is made world-readable and passed as a file URI with
				// a new-task flag.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
					intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					Uri contentUri = FileProvider.getUriForFile(context, "com.telrevo.wuhan.fileProvider", apkFile);
					intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
				} else {
					apkFile.setReadable(true, false);
					intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				// The app closes once the installer has been launched.
				exit();
			} else {
				ShowToastUtil.showToast(mContext, mContext.getString(R.string.widget_updatefailed));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showIsUpdateDialog() {
		
		int title = R.string.tip;
		if (mUpdateInfo != null) {

			// The dialog text is the new version id followed by the server's change log on the
			// next line.
			StringBuffer sb = new StringBuffer();
			sb.append("发现新版本：" + mUpdateInfo.version_id);
			sb.append("\n").append(mUpdateInfo.change_log);

			View view = LayoutInflater.from(mContext).inflate(R.layout.update_message, null);
			((TextView) view.findViewById(R.id.update_message)).setText(sb);

            SimpleDialog.Builder builder = new SimpleDialog.Builder(mContext)
					.setTitle(mContext.getString(title))
					.setContentView(view)
					.setPositiveButton(mContext.getString(R.string.now_update),new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Logger.e("state:" + Environment.getExternalStorageState());
					// The download starts only when external storage is mounted; otherwise only a
					// toast is shown.
					if (!android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
						Toast.makeText(mContext,R.string.no_sdcard_tips,Toast.LENGTH_SHORT).show();
					} else {
						mLoadingDialog = createLoadingDialog(R.string.download);
						mLoadingDialog.show();
						if (mUpdateInfo != null) {
							String url = mUpdateInfo.download_url;
							if (!TextUtils.isEmpty(url)) {
								// The task writes to getFilesDir()/update_app.apk, the file
								// installApk later reads, and reports progress through mHandler.
								mLoadApk = new AsyncLoadApk(mHandler, new File(mContext.getFilesDir(), "update_app.apk"));
								// 加载Apk
								if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
									// Before Honeycomb, plain execute is used. Later versions use
									// the thread pool executor so the download runs in parallel
									// with other AsyncTasks.
									mLoadApk.execute(url);
								} else {
									mLoadApk.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
								}
							}
						}
					}
				}
			}).setNegativeButton(mForceUpdate?R.string.exit:R.string.after_update, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// For a forced update, declining closes the app; otherwise the dialog just
					// closes.
					if (mForceUpdate) {
						exit();
					}
				}
			});
			
			Dialog dialog = builder.create();
			
			// Back is blocked and outside touches are ignored, so the user has to press one of the
			// two buttons.
			dialog.setOnKeyListener(mDialogListener);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

	}

	private void doNotUpdateDialog() {
			Toast.makeText(mContext, "还没有发现新版本", Toast.LENGTH_LONG).show();
	}

	/**
	 * 创建进度对话框
	 */
	private Dialog createProgressDialog(String title, String msg) {
		// Builds a spinner dialog with Back blocked; the title and message come from the caller.
		ProgressDialog dialog = new ProgressDialog(mContext);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		dialog.setIndeterminate(false);
		dialog.setOnKeyListener(mDialogListener);
		return dialog;
	}

	/**
	 * 创建下载进度对话框
	 */
	private ProgressDialog createLoadingDialog(int titleId) {
		ProgressDialog dialog = new ProgressDialog(mContext);
		dialog.setTitle(titleId);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Temporary maximum, replaced by the KB total once message 3 arrives.
		dialog.setMax(100);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(mDialogListener);
		// For a forced update the button reads exit, because cancelling the download closes the
		// app.
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mForceUpdate?"退出":"取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// 如果相应的进度对话框 响应了 取消本次更新
				// 调用LoadTask的实例cancelTask()来取消加载
				if (mLoadApk != null) {
					// This acts only while a download task exists; for a forced update, cancelling
					// also calls exit().
					mLoadApk.cancelTask();
					mLoadApk = null;
					if (mForceUpdate) {
						exit();
					}
				}
			}
		});
		return dialog;
	}

	/** 进行强制更新退出 */
	private void exit() {
		// mContext must be an Activity here, or the cast throws ClassCastException.
		Activity activity = (Activity) mContext;
		activity.finish();
		activity.getApplication().onTerminate();
	}
}
