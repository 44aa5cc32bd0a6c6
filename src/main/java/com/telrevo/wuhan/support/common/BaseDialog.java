/*
 * An AlertDialog whose content is the base_dialog layout: an optional title with a line, a
 * container for caller views, and up to two bottom buttons that stay hidden until text is set for
 * them. Setters only change view state on viewRoot; show() installs viewRoot as the content, then
 * settles the divider between the buttons and, when only one button is visible, gives it the
 * single-button background selector.
 */
package com.telrevo.wuhan.support.common;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.support.util.StringUtil;

/**
 * 通用dialog基类：标题、内容区域和底部按钮；只有一个按钮时隐藏按钮间的分割线。
 */
public class BaseDialog extends AlertDialog {

    private View viewRoot;
    private TextView mTitle;
    private LinearLayout llContainer;
    private LinearLayout ll_button;
    private View v_btn_div;
    private TextView button1;
    private TextView button2;
    private View line;
    private View v_btn_line;

    public BaseDialog(Context context) {
        super(context, R.style.base_alertdialog_style);
        viewRoot = View.inflate(context, R.layout.base_dialog, null);

        mTitle = (TextView) viewRoot.findViewById(R.id.tv_title);
        line = viewRoot.findViewById(R.id.line);
        llContainer = (LinearLayout) viewRoot.findViewById(R.id.llContainer);
        ll_button = (LinearLayout) viewRoot.findViewById(R.id.ll_button);
        v_btn_div = viewRoot.findViewById(R.id.v_btn_div);
        v_btn_line = viewRoot.findViewById(R.id.v_btn_line);
        button1 = (TextView) viewRoot.findViewById(R.id.btn1);
        button2 = (TextView) viewRoot.findViewById(R.id.btn2);
        button1.setVisibility(View.GONE);
        // The button setters make these visible, and show() reads these visibilities to choose the
        // layout.
        button2.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show() because AlertDialog installs its own layout when first created,
        // which would replace content set earlier.
        setContentView(viewRoot);
        // Example: only setRightButton was called, so button1 stays GONE and the second branch
        // hides the divider and restyles button2; with both or neither visible, the divider is
        // shown.
        if (button1.getVisibility() == View.VISIBLE && button2.getVisibility() != View.VISIBLE) {
            v_btn_div.setVisibility(View.GONE);
            button1.setBackgroundResource(R.drawable.selector_common_dialog_bottom_btn);
        } else if (button2.getVisibility() == View.VISIBLE && button1.getVisibility() != View.VISIBLE) {
            v_btn_div.setVisibility(View.GONE);
            button2.setBackgroundResource(R.drawable.selector_common_dialog_bottom_btn);
        } else {
            v_btn_div.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置Dialog内增距（当前默认左右间距20dp，上下间距12dp）
     */
    public void setDialogPadding() {
        // The float from applyDimension is truncated; at density 2.0 this gives 24px top and
        // bottom and 40px left and right.
        int pTb = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
        int pLr = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        viewRoot.setPadding(pLr, pTb, pLr, pTb);
    }

    public void setButtonContainerPadding() {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getContext().getResources().getDisplayMetrics());
        // Bottom padding is zero; at density 3.0 the other sides get 45px.
        ll_button.setPadding(padding, padding, padding, 0);
    }

    /**
     * 设置标题（字符串）
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // A title that StringUtil.isEmpty reports empty hides both the title and its line, so the
        // same call sets or clears the header.
        if (!StringUtil.isEmpty(title)) {
            line.setVisibility(View.VISIBLE);
            mTitle.setText(title);
            mTitle.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            mTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Dialog的内容区域视图
     *
     * @param view 视图
     */
    public void setContainerView(View view) {
        // Each call appends another child, so repeated calls stack views in the container instead
        // of replacing them.
        llContainer.addView(view);
        llContainer.setVisibility(View.VISIBLE);
    }

    private void setLeftButton(int bgResid, String text, View.OnClickListener clickListener) {
        // Only a positive resource id replaces the background; the public overloads pass -1 and
        // keep the layout's own.
        if (bgResid > 0) {
            button1.setBackgroundResource(bgResid);
        }
        button1.setText(text);
        button1.setVisibility(View.VISIBLE);
        // A null listener keeps whatever listener the button already had.
        if (clickListener != null) {
            button1.setOnClickListener(clickListener);
        }
        // The divider between the buttons is shown only when both are visible.
        if (button2.getVisibility() == View.VISIBLE) {
            v_btn_div.setVisibility(View.VISIBLE);
        } else {
            v_btn_div.setVisibility(View.GONE);
        }
    }

    public void setLeftButton(String text, View.OnClickListener clickListener) {
        setLeftButton(-1, text, clickListener);
    }

    public void setLeftButtonColor(int color) {
        if (button1 != null) {
            button1.setTextColor(color);
        }
    }

    private void setRightButton(int bgResid, String text, View.OnClickListener clickListener) {
        if (bgResid > 0) {
            button2.setBackgroundResource(bgResid);
        }
        button2.setText(text);
        button2.setVisibility(View.VISIBLE);
        if (clickListener != null) {
            button2.setOnClickListener(clickListener);
        }
        // Mirrors the divider check in setLeftButton with the roles swapped.
        if (button1.getVisibility() == View.VISIBLE) {
            v_btn_div.setVisibility(View.VISIBLE);
        } else {
            v_btn_div.setVisibility(View.GONE);
        }
    }

    //是否需要按钮上方的分割线
    public void setViewButtonDividerLine(boolean addDividerLine) {
        v_btn_line.setVisibility(addDividerLine ? View.VISIBLE : View.GONE);
        // Resource 0 clears the background when the line is hidden.
        v_btn_line.setBackgroundResource(addDividerLine ? R.color.color_divider : 0);
    }

    public void setRightButton(String text, View.OnClickListener clickListener) {
        setRightButton(-1, text, clickListener);
    }

    public void setRightButtonColor(int color) {
        if (button2 != null) {
            button2.setTextColor(color);
        }
    }
}
