/*
 * Checks a phone number and shows a toast when it fails, and measures the time elapsed since a
 * formatted timestamp.
 */
package com.telrevo.wuhan.support.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Util {

    /**
     * 校验手机号，不对时提示
     */
    public static boolean verifyPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(context, "请输入手机号");
            return false;
        }
        // Accepts exactly 11 digits that start with 1 and have a second digit from 3 to 9;
        // anything else shows the format toast.
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            ToastUtil.showToast(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 系统当前时间与参数时间(yyyy-MM-dd HH:mm:ss)的差，单位毫秒；参数不是时间(如默认的"0")时返回0
     */
    public static long getTimeDifferenceBetweenSystemTimeAndParamTime(String time) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The time is parsed in the device's time zone. A time one hour in the past gives
            // about 3600000, and a future time gives a negative value.
            return System.currentTimeMillis() - df.parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
