/*
 * 替代 ShareSDK 的平台类 WechatMoments（未在仓库中提供）：只有分享时用到的平台名。
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
