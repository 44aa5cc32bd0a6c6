/*
 * Returns the absolute path of the app's download folder under external storage, creating the
 * folders when they are missing.
 */
package com.telrevo.wuhan.support.download;

import android.os.Environment;

import java.io.File;

public class DownLoadFileUtils {

	/**
	 * 下载文件存放的目录
	 */
	public static String getDownloadPath() {
		File dir = new File(Environment.getExternalStorageDirectory(), "wuhan/download");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
