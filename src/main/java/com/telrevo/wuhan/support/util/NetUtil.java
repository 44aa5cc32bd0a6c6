/*
 * Reports whether the device has an active network that is connected. A missing connectivity
 * service and no active network both count as offline.
 */
package com.telrevo.wuhan.support.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /**
     * 网络是否已连接
     */
    public static boolean checkNetWrokAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
