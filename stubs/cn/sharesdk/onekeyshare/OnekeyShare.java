/*
 * 替代 ShareSDK 的 OnekeyShare（一键分享，未在仓库中提供）。
 * show(Context) 把标题、文字和链接交给 Android 自带的分享（ACTION_SEND 选择器）。
 * 只与 ShareSDK 自身界面、授权有关的设置在这里没有对应，收下即可。
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

    private String platform;
    private String title;
    private String text;
    private String url;

    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTheme(OnekeyShareTheme theme) {
    }

    public void setDialogMode() {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.url = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The image URL is dropped here, whereas ShareSDK's OnekeyShare includes the image in the
     * share; only title, text and link reach the chooser.
     */
    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text + "\n") + (url == null ? "" : url));
        Intent chooser = Intent.createChooser(send, platform != null ? platform : title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
