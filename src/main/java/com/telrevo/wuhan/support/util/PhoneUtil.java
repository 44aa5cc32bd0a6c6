/*
 * Gives a stable device identifier: ANDROID_ID when the system supplies one, otherwise an id kept
 * in private preferences.
 */
package com.telrevo.wuhan.support.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class PhoneUtil {

    /**
     * 设备的固定标识：ANDROID_ID，取不到时生成一个并保存
     */
    public static String getImeiId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = sp.getString("device_id", null);
        if (id == null) {
            // A random UUID with its dashes removed, 32 hex characters, saved once so that later
            // calls return the same value.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
