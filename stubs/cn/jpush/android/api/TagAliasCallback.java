/*
 * 替代 JPush SDK 的 cn.jpush.android.api.TagAliasCallback（SDK 未随项目提供）：设置别名 / 标签的结果，0 为成功。
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
