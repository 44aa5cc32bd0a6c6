/*
 * Downloads a URL into a named file with HttpURLConnection. A status other than 200 gives null;
 * otherwise the body is streamed to the file and its path is returned. On any exception the partly
 * written file is removed and null is returned.
 */
package com.telrevo.wuhan.support.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {

	/**
	 * 下载url到path目录下的fileName，返回保存的文件路径，失败返回null
	 */
	public String downFile(String url, String path, String fileName) {
		HttpURLConnection conn = null;
		File file = new File(path, fileName);
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and each read wait are capped at 15 seconds; a timeout throws and lands
			// in the catch block.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			// An existing file with the same name is overwritten.
			FileOutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return null;
		} finally {
			if (conn != null) {
				// Runs on every path, including the early return.
				conn.disconnect();
			}
		}
	}
}
