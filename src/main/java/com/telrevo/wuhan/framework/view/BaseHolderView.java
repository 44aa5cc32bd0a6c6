/*
 * Base for list item views: it inflates a given layout into this FrameLayout, binds ButterKnife
 * fields, records the screen width in pixels, and leaves item data binding to subclasses through
 * bindData with the row position.
 */
package com.telrevo.wuhan.framework.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.telrevo.wuhan.framework.data.BasePo;

/**
 * holderview基类
 */
public abstract class BaseHolderView extends FrameLayout {

    public int screenWidth;
    private Context mContext;

    public BaseHolderView(Context context, int resId) {
        super(context);
        mContext = context;
        inflate(mContext, resId, this);
        // Must follow inflate so the annotated child views already exist in this view's hierarchy.
        ButterKnife.bind(this);

        DisplayMetrics tMetrics = getResources().getDisplayMetrics();
        // Captured once at construction, so it holds the display width in pixels at that time.
        screenWidth = tMetrics.widthPixels;
    }

    /**
     * 绑定数据
     *
     * @param pBasePo
     */
    protected abstract void bindData(BasePo pBasePo, int position);


    /**
     * 动态填充图片组件的宽高
     *
     * @param pImg
     * @param pImgWidth
     * @param pImgHeight
     */
    public void setImgParams(View pImg, int pImgWidth, int pImgHeight) {

        //获取图片布局参数对象
        ViewGroup.LayoutParams tParamsImg = pImg.getLayoutParams();

        //设置图片宽度
        tParamsImg.width = pImgWidth;
        //设置图片高度
        tParamsImg.height = pImgHeight;
    }
}
