/*
 * 替代 ShareSDK 的平台类 SinaWeibo（未在仓库中提供）：只有分享时用到的平台名。
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
