/*
 * Base for activities. Subclasses call the two-argument onCreate, which sets the layout, binds
 * views, then runs initViewProperty and initData in that order. dispatchTouchEvent watches every
 * touch and finishes the page on a rightward swipe unless the gesture is forbidden. Subclasses
 * also get a lazily created waiting dialog and a short toast, and the dialog is dismissed in
 * onDestroy.
 */
package com.telrevo.wuhan.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telrevo.wuhan.support.widget.DialogWaiting;

/**
 * Activity 基类：设置布局、绑定视图、等待框、提示，以及右滑关闭页面的手势
 */
public abstract class BaseActivity extends Activity implements IUI, View.OnClickListener {

    protected Context context;
    private DialogWaiting mDialogWaiting;
    /**
     * 是否禁止右滑关闭页面
     */
    private boolean forbidFinishActivityGesture;
    /**
     * Raw screen position of the last ACTION_DOWN, which ACTION_UP compares against.
     */
    private float mDownX;
    private float mDownY;

    protected void onCreate(Bundle savedInstanceState, int layoutResId) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        // Set before binding and the init methods, so those can use it.
        context = this;
        ButterKnife.bind(this);
        initViewProperty();
        initData();
    }

    public void setForbidFinishActivityGesture(boolean forbid) {
        forbidFinishActivityGesture = forbid;
    }

    /**
     * 向右滑过三分之一屏宽（且以横向为主）时关闭页面；子视图照常收到事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Dispatch happens first and its result is returned unchanged, so the swipe check never
        // consumes a touch.
        boolean handled = super.dispatchTouchEvent(ev);
        if (!forbidFinishActivityGesture) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                float dx = ev.getRawX() - mDownX;
                float dy = Math.abs(ev.getRawY() - mDownY);
                // For example, on a screen 1080 px wide the limit is 360. dx 400 with dy 150
                // passes (400 > 300) and finishes the page, while dy 250 fails (400 > 500 is
                // false). A leftward swipe has a negative dx and never passes.
                if (dx > getResources().getDisplayMetrics().widthPixels / 3f && dx > dy * 2) {
                    finish();
                }
            }
        }
        return handled;
    }

    /**
     * Empty default, so subclasses that use this activity as a click listener override it.
     */
    @Override
    public void onClick(View v) {
    }

    public void showWaitingDialog() {
        if (mDialogWaiting == null) {
            mDialogWaiting = new DialogWaiting(this);
        }
        // Skipped while the dialog is already showing or the activity is finishing.
        if (!mDialogWaiting.isShowing() && !isFinishing()) {
            mDialogWaiting.show();
        }
    }

    public void dismissWaitingDialog() {
        if (mDialogWaiting != null && mDialogWaiting.isShowing()) {
            mDialogWaiting.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down.
        dismissWaitingDialog();
        super.onDestroy();
    }
}
