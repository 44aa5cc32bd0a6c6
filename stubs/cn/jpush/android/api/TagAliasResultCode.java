/*
 * 替代 JPush SDK 的结果码（SDK 未随项目提供），取 JPush 文档中的错误码。
 */
package cn.jpush.android.api;

public class TagAliasResultCode {

    public static final int SUCCESS = 0;
    // 别名与标签都为 null
    public static final int NULL_ALIAS_AND_TAGS = 6001;
    public static final int ALIAS_INVALID = 6003;
    // 别名超过 40 字节
    public static final int ALIAS_TOO_LONG = 6004;
    public static final int TAG_INVALID = 6005;
    // 单个标签超过 40 字节
    public static final int TAG_TOO_LONG = 6006;
    // 标签超过 1000 个
    public static final int TOO_MANY_TAGS = 6007;
    // 标签合计超过 7000 字节
    public static final int TAGS_TOO_LONG = 6008;
    // 10 秒内超过 10 次
    public static final int TOO_FREQUENT = 6011;
    // 推送服务已停止
    public static final int PUSH_STOPPED = 6012;
    // 推送还没准备好（没有 AppKey）
    public static final int NOT_READY = 6013;
}
