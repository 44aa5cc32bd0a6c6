/*
 * Returns the app's current version name by delegating to AndroidUtil.
 */
package com.telrevo.wuhan.business.update;

import android.content.Context;

import com.telrevo.wuhan.support.util.AndroidUtil;

public class Config {

	/**
	 * 当前应用的版本名
	 */
	public static String getVerName(Context context) {
		return AndroidUtil.getAppVersionName(context);
	}
}
