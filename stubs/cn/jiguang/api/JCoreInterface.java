/*
 * 替代极光 JCore SDK 的 cn.jiguang.api.JCoreInterface（SDK 未随项目提供）：
 * 调试开关、递增的请求号、manifest meta-data 中的 JPUSH_APPKEY。
 */
package cn.jiguang.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicLong;

/**
 * getAppKey reads the context stored by init, so init must be called first; getNextRid yields 1,
 * 2, 3 and so on.
 */
public class JCoreInterface {

    private static final AtomicLong sRid = new AtomicLong();
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * 应用从不打开 JPush 的调试模式
     */
    public static boolean getDebugMode() {
        return false;
    }

    public static long getNextRid() {
        return sRid.incrementAndGet();
    }

    public static String getAppKey() {
        try {
            Bundle metaData = sContext.getPackageManager()
                    .getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("JPUSH_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
