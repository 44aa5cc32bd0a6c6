/*
 * An EditText that adds no behaviour and only offers the constructor used when inflating from XML.
 */
package com.telrevo.wuhan.support.widget.slidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索 / 查询页的输入框
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
