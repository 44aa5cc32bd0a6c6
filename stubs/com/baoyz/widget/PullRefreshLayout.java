/*
 * 替代 com.baoyz.widget:pullrefreshlayout（下拉刷新布局，未在仓库中提供）。
 * 包住一个列表；列表在顶部时向下拉过一段距离再松手，即进入刷新状态并回调 onRefresh()。
 */
package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The first child that is not the progress bar is taken as the list. A downward drag begun with
 * the list at its top moves the list by half the finger's travel, and releasing at 64dp or more
 * starts a refresh; only setRefreshing(false) ends it.
 */
public class PullRefreshLayout extends FrameLayout {

    public static final int STYLE_MATERIAL = 0;

    private OnRefreshListener listener;
    private final ProgressBar progressBar;
    private final int triggerDistance;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean refreshing;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.TOP));
    }

    /**
     * The style is ignored, unlike the library, which switches the refresh drawable for each
     * style.
     */
    public void setRefreshStyle(int style) {
        // 只有一种样式：顶部的圆形进度条
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progressBar.setVisibility(refreshing ? VISIBLE : GONE);
        progressBar.bringToFront();
    }

    private View getList() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != progressBar) return getChildAt(i);
        }
        return null;
    }

    /**
     * 按下时记下位置；列表已在顶部时向下移过 touchSlop 即开始下拉
     */
    private void trackPull(MotionEvent ev, View list) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ev.getY() - downY > touchSlop && !list.canScrollVertically(-1)) {
            dragging = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View list = getList();
        if (refreshing || list == null) return false;
        trackPull(ev, list);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View list = getList();
        if (refreshing || list == null) return false;
        trackPull(ev, list);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) list.setTranslationY(Math.max(0, ev.getY() - downY) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                list.setTranslationY(0);
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - downY >= triggerDistance) {
                    setRefreshing(true);
                    if (listener != null) listener.onRefresh();
                }
                dragging = false;
                break;
        }
        return true;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
