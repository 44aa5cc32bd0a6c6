/*
 * Downloads the URL in params[0] on a background thread, streaming it in 8 KB chunks into
 * mApkFile, and reports through mHandler. Size and progress messages go out from the worker
 * thread, and the final result comes from onPostExecute on the main thread. cancelTask sets a
 * shared stop flag that the loop checks before writing each chunk, so a stopped download ends
 * within one read and sends no final message.
 */
package com.telrevo.wuhan.business.update;

import android.os.AsyncTask;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载apk到给定的文件（应用自己的目录，别的应用不能改写），通过Handler通知Update：
 * 3 文件大小(arg1)，123 已下载KB(arg1)，2 完成，4 失败
 */
public class AsyncLoadApk extends AsyncTask<String, Integer, Boolean> {

	private Handler mHandler;
	private File mApkFile;
	private State mState = new State();

	public AsyncLoadApk(Handler handler, File apkFile) {
		mHandler = handler;
		mApkFile = apkFile;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// getContentLength gives -1 when the server sends no length, and that value is passed
			// on as it is.
			mHandler.obtainMessage(3, conn.getContentLength(), 0).sendToTarget();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(mApkFile);
			byte[] buffer = new byte[8192];
			int len;
			long loaded = 0;
			try {
				while ((len = in.read(buffer)) != -1) {
					if (mState.state == State.STOP || isCancelled()) {
						return false;
					}
					out.write(buffer, 0, len);
					loaded += len;
					// Progress is cumulative whole KB: after three full chunks, 24576 bytes, arg1
					// is 24.
					mHandler.obtainMessage(123, (int) (loaded / 1024), 0).sendToTarget();
				}
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (mState.state != State.STOP) {
			mHandler.sendEmptyMessage(result ? 2 : 4);
		}
	}

	/**
	 * 取消下载
	 */
	public void cancelTask() {
		mState.state = State.STOP;
		cancel(true);
	}
}
