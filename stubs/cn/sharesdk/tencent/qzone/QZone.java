/*
 * 替代 ShareSDK 的平台类 QZone（未在仓库中提供）：只有分享时用到的平台名。
 */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
