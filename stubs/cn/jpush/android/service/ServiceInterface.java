/*
 * 替代 JPush SDK 的 cn.jpush.android.service.ServiceInterface（SDK 未随项目提供）：
 * 把别名 / 标签请求按 TagAliasHelper 的键放进 Bundle，交给 TagAliasHelper.handleRequest，
 * 检查通过的请求由 TagAliasOperator 发给推送服务器。
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import cn.jpush.android.tagalias.TagAliasHelper;

public class ServiceInterface {

    /**
     * 应用从不调用 stopPush，推送服务不会停止
     */
    public static boolean isPushStopped(Context context) {
        return false;
    }

    public static void setAliasAndTags(Context context, String alias, ArrayList<String> tags, long rid) {
        Bundle bundle = new Bundle();
        bundle.putString("alias", alias);
        bundle.putStringArrayList("tags", tags);
        bundle.putLong("seq_id", rid);
        TagAliasHelper.handleRequest(context, bundle, TagAliasOperator.getInstance());
    }
}
