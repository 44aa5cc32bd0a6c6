/*
 * Downloads a file in the background and reports start and result to an OnLoadIntegerCallback.
 * downLoad stores the callback on the singleton before building the task, whose own field copies
 * it at that moment, so each task keeps its own callback even if a later call replaces the shared
 * one.
 */
package com.telrevo.wuhan.support.download;

import android.os.AsyncTask;
import android.os.Build;

public class DownLoadFileManger {

	private OnLoadIntegerCallback mOnLoadCallback;
	private static DownLoadFileManger instance;

	public static DownLoadFileManger getInstance() {
		if (instance == null) {
			instance = new DownLoadFileManger();
		}
		return instance;
	}

	public void downLoad(OnLoadIntegerCallback callBack, String... params) {
		mOnLoadCallback = callBack;
		// From Honeycomb on, execute runs tasks serially; the thread pool executor lets downloads
		// overlap.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			new DownLoadTask().execute(params);
		} else {
			new DownLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					params);
		}
	}

	private class DownLoadTask extends AsyncTask<String, Void, String>{
		// 每个任务保留启动时传入的回调
		private OnLoadIntegerCallback mOnLoadCallback = DownLoadFileManger.this.mOnLoadCallback;

		@Override
		protected void onPreExecute() {
			if (mOnLoadCallback != null) {
				mOnLoadCallback.onLoadStart();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// params must hold the URL first and the file name second; fewer than two entries
			// throw on the background thread.
			String url = params[0];
			String fileName = params[1];
			String path = DownLoadFileUtils.getDownloadPath();
			HttpDownloader download = new HttpDownloader();
			return  download.downFile(url, path, fileName);
		}

		@Override
		protected void onPostExecute(String result) {
			if (!isCancelled()) {
				if (mOnLoadCallback != null) {
					mOnLoadCallback.onLoadCompleted(result);
					mOnLoadCallback = null;
				}
			}
		}
		
	}
}
