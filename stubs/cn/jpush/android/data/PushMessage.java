/*
 * 替代 JPush SDK 的 cn.jpush.android.data.PushMessage（SDK 未随项目提供）：
 * 一条推送消息，按消息 id 判断是否同一条（MessageCache 用它去重）。
 */
package cn.jpush.android.data;

import java.io.Serializable;

/**
 * Two null ids compare equal, since each side becomes "null".
 */
public class PushMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    public String msgId;

    public PushMessage(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PushMessage && String.valueOf(msgId).equals(String.valueOf(((PushMessage) o).msgId));
    }

    @Override
    public int hashCode() {
        return String.valueOf(msgId).hashCode();
    }
}
