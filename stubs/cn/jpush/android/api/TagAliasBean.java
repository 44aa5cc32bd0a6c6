/*
 * 替代 JPush SDK 的 cn.jpush.android.api.TagAliasBean（SDK 未随项目提供）：一次设置的别名、标签与回调。
 */
package cn.jpush.android.api;

import java.util.Set;

/**
 * Plain holder; its fields are public and can be changed.
 */
public class TagAliasBean {

    public String alias;
    public Set<String> tags;
    public TagAliasCallback callback;

    public TagAliasBean(String alias, Set<String> tags, TagAliasCallback callback) {
        this.alias = alias;
        this.tags = tags;
        this.callback = callback;
    }
}
