/*
 * 替代 JPush SDK 的 cn.jpush.request.TagAliasRequest（SDK 未随项目提供）：发往推送服务器的别名 / 标签请求。
 */
package cn.jpush.request;

/**
 * Its fields are final and set once.
 */
public class TagAliasRequest {

    public final long rid;
    public final String appKey;
    public final String payload;

    public TagAliasRequest(long rid, String appKey, String payload) {
        this.rid = rid;
        this.appKey = appKey;
        this.payload = payload;
    }
}
