/*
 * Reads and writes booleans in the app's default shared preferences through the application
 * context. apply updates memory at once and writes to disk later.
 */
package com.telrevo.wuhan.support.util;

import android.content.SharedPreferences;

import com.telrevo.wuhan.AppApplication;

public class PreferenceManager {

    private static SharedPreferences getPreferences() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(AppApplication.context);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
