/*
 * 替代 ShareSDK 的 OnekeyShareTheme（未在仓库中提供）：分享界面的主题。
 */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
