/*
 * Callback pair that DownLoadFileManger calls before a download starts and with its result.
 */
package com.telrevo.wuhan.support.download;

public interface OnLoadIntegerCallback {

	void onLoadStart();

	void onLoadCompleted(String path);

}
