/*
 * A wrapping row layout: children are placed left to right and start a new row once the next one
 * would pass the right padding. setTags replaces all children with styled TextViews whose clicks
 * report their own tag string to one shared listener. onMeasure and onLayout apply the same wrap
 * rule and spacing, so the measured size matches where children are actually placed.
 */
package com.telrevo.wuhan.support.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrevo.wuhan.R;

/**
 * 标签组: 标签从左到右排列, 一行放不下时换行
 */
public class TagGroup extends ViewGroup {

    private int spacing;
    private OnTagClickListener onTagClickListener;

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An 8dp gap used between tags, between rows and, scaled, as each tag's inner padding
        // (16dp horizontal, 4dp vertical).
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setTags(String... tags) {
        // Earlier tags are dropped first; calling with no arguments leaves the group empty.
        removeAllViews();
        for (final String tag : tags) {
            TextView textView = new TextView(getContext());
            textView.setText(tag);
            textView.setTextColor(getResources().getColor(R.color.gray_mm));
            textView.setBackgroundResource(R.drawable.round_border_btn_gray_bg_6radius_normal);
            textView.setPadding(spacing * 2, spacing / 2, spacing * 2, spacing / 2);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setTags still receives
                    // clicks.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified width nothing ever wraps and all tags stay on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check keeps the first tag of a row on that row even when it is wider than
            // maxWidth; e.g. with maxWidth 300, spacing 8 and 120px tags, x is 256 after two tags
            // and the third wraps.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // Subtracting spacing leaves out the gap that follows the last tag of the row.
            width = Math.max(width, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row's height is only added here; with no children the height is just the
        // vertical padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Same wrap test as in onMeasure, shifted by the left padding, since maxRight is the
            // width minus the right padding.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
