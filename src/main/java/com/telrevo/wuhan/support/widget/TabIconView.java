/*
 * A clickable LinearLayout that inflates a layout holding an icon and a text label, and fills them
 * from the tab_icon and tab_text XML attributes. The attribute constructor reads both values into
 * fields first, then initView inflates the layout, binds the child fields and applies the values.
 * The one-argument constructor skips the attributes, so its icon and text start as null. The two
 * setters change the label or icon later.
 */
package com.telrevo.wuhan.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrevo.wuhan.R;

public class TabIconView extends LinearLayout {
    @Bind(R.id.iv_operation_icon)
    ImageView iconOperate;
    @Bind(R.id.iv_operation_text)
    TextView textOperate;

    private Drawable operateImg;
    private String operateText;

    public TabIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabOperationView);

        operateText = ta.getString(R.styleable.TabOperationView_tab_text);
        operateImg = ta.getDrawable(R.styleable.TabOperationView_tab_icon);

        // Both attribute values are already held in fields, so the TypedArray can be released
        // before initView uses them.
        ta.recycle();
        initView(context);
    }

    private void initView(Context context) {
        View view = inflate(context, R.layout.tab_operation_view, this);
        ButterKnife.bind(this);

        // Looks the child up directly in the inflated layout if ButterKnife left the field null.
        if (iconOperate == null){
            iconOperate = (ImageView)view.findViewById(R.id.iv_operation_icon);
        }
        if (textOperate == null){
            textOperate = (TextView)view.findViewById(R.id.iv_operation_text);
        }

        iconOperate.setImageDrawable(operateImg);
        setOperateText(operateText);
        setClickable(true);
    }

    public void setOperateText(String text){
        textOperate.setText(text);
    }

    public void setOperateDrawable(int resId){
        iconOperate.setImageResource(resId);
    }

    public TabIconView(Context context) {
        super(context);
        initView(context);
    }
}
