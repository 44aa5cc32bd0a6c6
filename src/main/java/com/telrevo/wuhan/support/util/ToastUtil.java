/*
 * Shows a toast from a string or a string resource; the forms without a duration use
 * Toast.LENGTH_SHORT, and all of them go through the three-argument overload.
 */
package com.telrevo.wuhan.support.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
