package cn.jpush.android.tagalias;

import cn.jpush.request.TagAliasRequest;

/**
 * 接手 TagAliasHelper 检查通过的请求，发给推送服务器，应答在 timeoutMs 内回到请求的回调
 */
public interface TagAliasCallbackHolder {

    void sendRequest(TagAliasRequest request, int timeoutMs);
}
