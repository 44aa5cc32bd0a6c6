/*
 * Shows a full-width bottom popup with five share targets and opens the OnekeyShare UI for the one
 * the user taps. The constructor inflates the layout, sends all five items to one shared click
 * listener, and sets up the window as focusable with a translucent background. A touch above
 * pop_layout closes the popup. The caller should call init first so the share fields are set. Each
 * tap reports the view id to the ShareItemCallBack, runs showShare for the matching platform with
 * the stored fields, and then dismisses the popup.
 */
package com.telrevo.wuhan.business.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.support.util.StringUtil;

/**
 * PopupWindow分享widget
 *
 */

public class SharePopWindow extends PopupWindow {
    /**
     * The Activity passed to the constructor; showShare opens the OnekeyShare UI against it.
     */
    private Context mContext;
    private View mMenuView;

    private TextView tvShareWeChat;//分享到微信
    private TextView tvSharePYQ;//分享到朋友圈
    private TextView tvShareQQ;//分享到QQ
    private TextView tvShareWeibo;//分享到微博
    private TextView tvShareQZone;//分享到QQ空间

    /**
     * Set only by init and handed to OnekeyShare unchanged, so they stay null if init was never
     * called.
     */
    private String shareId, shareContent, shareImage, shareUrl, shareTitle;//分享参数
    /**
     * onClick calls this without a null check, so the constructor must receive a non-null
     * callback.
     */
    ShareItemCallBack shareItemCallBack;
    //为弹出窗口实现监听类
    View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The callback runs before the share UI opens and gets the clicked view id and an
            // empty string.
            shareItemCallBack.callBack(v.getId(), "");
            // Every case passes showContentEdit as true, so sharing is not silent and the edit
            // page is shown.
            switch (v.getId()) {
                case R.id.tv_wechat://分享微信
                    showShare(Wechat.NAME, true);
                    break;
                case R.id.tv_pyq://分享朋友圈
                    showShare(WechatMoments.NAME, true);
                    break;
                case R.id.tv_qq://分享QQ
                    showShare(QQ.NAME, true);
                    break;
                case R.id.tv_qzone://分享QQ空间
                    showShare(QZone.NAME, true);
                    break;
                case R.id.tv_weibo://分享微博
                    showShare(SinaWeibo.NAME, true);
                    break;
            }
            // Runs after every click, including an id that matches no case.
            dismiss();
        }
    };

    public SharePopWindow(Activity context, ShareItemCallBack shareItemCallBack) {
        super(context);
        mContext = context;
        this.shareItemCallBack = shareItemCallBack;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout's root params are ignored; the window's width
        // and height are set below.
        mMenuView = inflater.inflate(R.layout.layout_share_popwindow, null);
        tvShareWeChat = (TextView) mMenuView.findViewById(R.id.tv_wechat);
        tvSharePYQ = (TextView) mMenuView.findViewById(R.id.tv_pyq);
        tvShareQQ = (TextView) mMenuView.findViewById(R.id.tv_qq);
        tvShareWeibo = (TextView) mMenuView.findViewById(R.id.tv_weibo);
        tvShareQZone = (TextView) mMenuView.findViewById(R.id.tv_qzone);
        tvShareWeChat.setOnClickListener(itemsOnClick);
        tvSharePYQ.setOnClickListener(itemsOnClick);
        tvShareQQ.setOnClickListener(itemsOnClick);
        tvShareWeibo.setOnClickListener(itemsOnClick);
        tvShareQZone.setOnClickListener(itemsOnClick);
        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The top of pop_layout within the root view marks where the visible panel starts.
                // If that top is 600 and the finger lifts at y=450, the popup dismisses; at y=700
                // it stays open.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every event, so the root view consumes all touches, not only
                // ACTION_UP.
                return true;
            }
        });

    }

    /**
     * 初始化分享参数
     */
    public void init(String shareId, String shareTitle, String shareImage, String shareContent, String shareUrl) {
        // Stores the values only; they are read later when showShare runs on a tap.
        this.shareId = shareId;
        this.shareTitle = shareTitle;
        this.shareImage = shareImage;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
        if (!StringUtil.isEmpty(shareImage) && !shareImage.startsWith("http")) {
        }
    }

    /**
     * 分享
     *
     * @param platformToShare 分享平台，为null时不指定平台
     * @param showContentEdit 是否显示编辑页面
     */
    public void showShare(String platformToShare, boolean showContentEdit) {
        // A new OnekeyShare is built and configured on every call, so nothing carries over between
        // shares.
        OnekeyShare oks = new OnekeyShare();
        // 不显示编辑页面时直接分享
        oks.setSilent(!showContentEdit);
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareTitle);
        // shareUrl is used both as the title link here and as the content URL below.
        oks.setTitleUrl(shareUrl); // 标题的超链接
        oks.setText(shareContent);
        // imageUrl是网络图片分享

        if (!SinaWeibo.NAME.equals(platformToShare)) {

            oks.setImageUrl(shareImage);
        } else {
            oks.setImageUrl(shareImage);
        }
        oks.setUrl(shareUrl);
        // 启动分享GUI
        oks.show(mContext);
    }

    /**
     * 分享回调接口
     *
     */
    public interface ShareItemCallBack {
        /**
         * viewId is the id of the tapped item; this class always passes an empty string as out.
         */
        public void callBack(int viewId, String out);
    }

}
