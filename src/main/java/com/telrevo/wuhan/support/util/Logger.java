/*
 * Writes error-level log lines under the fixed tag wuhan or a tag the caller gives.
 */
package com.telrevo.wuhan.support.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "wuhan";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
