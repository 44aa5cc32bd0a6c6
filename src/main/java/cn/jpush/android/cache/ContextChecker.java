/*
 * Two static checks: a Context passes only when it and its application context are non-null, and
 * external storage passes only when its state equals MEDIA_MOUNTED.
 */
package cn.jpush.android.cache;

import android.content.Context;
import android.os.Environment;

/**
 * Context 与存储状态的检查
 */
public final class ContextChecker {

    /**
     * Context 可用：不为空且能取到应用的 Context
     */
    public static boolean isValid(Context context) {
        return context != null && context.getApplicationContext() != null;
    }

    /**
     * 外部存储已挂载且可写
     */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
