/*
 * Placeholder shown when a list has nothing to display. The constructor inflates its layout into
 * itself and keeps the inner views. Callers switch the whole view with show and hide, and
 * separately switch the progress bar and the notice block, whose image, two texts and refresh
 * click handler they fill in.
 */
package com.telrevo.wuhan.support.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevo.wuhan.R;

/**
 * 列表的空状态视图：加载中（进度条）或提示（图片、上下两行文字、刷新按钮）
 */
public class CommonEmptyView extends FrameLayout {

    private View progressBar;
    private View viewNotice;
    private ImageView imgNotice;
    private TextView textTop;
    private TextView textBottom;
    private View btnRefresh;

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before the findViewById calls, which search inside the inflated
        // layout.
        inflate(context, R.layout.common_empty_view, this);
        progressBar = findViewById(R.id.empty_progress_bar);
        viewNotice = findViewById(R.id.empty_notice_view);
        imgNotice = (ImageView) findViewById(R.id.empty_notice_img);
        textTop = (TextView) findViewById(R.id.empty_text_top);
        textBottom = (TextView) findViewById(R.id.empty_text_bottom);
        btnRefresh = findViewById(R.id.empty_btn_refresh);
    }

    /**
     * show and hide change only this outer view. The progress and notice parts keep whatever
     * visibility they were last given, so callers set those explicitly.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showProgressBar() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(GONE);
    }

    public void showNoticeView() {
        viewNotice.setVisibility(VISIBLE);
    }

    public void hideNoticeView() {
        viewNotice.setVisibility(GONE);
    }

    /**
     * Takes a string resource id rather than literal text.
     */
    public void setTopText(int resId) {
        textTop.setText(resId);
    }

    public void setTopText(String text) {
        textTop.setText(text);
    }

    /**
     * @param text 为 null 时隐藏下方文字
     */
    public void setBottomText(String text) {
        // Only null hides the text; an empty string still leaves the view visible.
        textBottom.setVisibility(text == null ? GONE : VISIBLE);
        textBottom.setText(text);
    }

    public void setNoticeImg(int resId) {
        imgNotice.setImageResource(resId);
    }

    public void setRefreshBtnOnClickListener(View.OnClickListener listener) {
        btnRefresh.setOnClickListener(listener);
    }
}
