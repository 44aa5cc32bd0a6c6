/*
 * 替代 JPush SDK 的 cn.jpush.android.PushConfig（SDK 未随项目提供）：
 * 推送是否可用，以及推送内部广播的类别（应用的包名）。
 */
package cn.jpush.android;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;

/**
 * Each call also runs JCoreInterface.init and sets intentCategory.
 */
public class PushConfig {

    public static String intentCategory;

    /**
     * 可用：manifest 中配置了 JPUSH_APPKEY
     */
    public static boolean isReady(Context context) {
        JCoreInterface.init(context);
        intentCategory = context.getPackageName();
        return !TextUtils.isEmpty(JCoreInterface.getAppKey());
    }
}
