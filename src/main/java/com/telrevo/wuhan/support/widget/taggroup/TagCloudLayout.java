/*
 * A LinearLayout with only the XML inflation constructor; it adds no layout behaviour of its own.
 */
package com.telrevo.wuhan.support.widget.taggroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 标签云布局
 */
public class TagCloudLayout extends LinearLayout {

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
