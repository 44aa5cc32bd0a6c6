/*
 * 替代 ShareSDK 的平台类 Wechat（未在仓库中提供）：只有分享时用到的平台名。
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
