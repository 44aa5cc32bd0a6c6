/*
 * 替代 ShareSDK 的平台类 QQ（未在仓库中提供）：只有分享时用到的平台名。
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
