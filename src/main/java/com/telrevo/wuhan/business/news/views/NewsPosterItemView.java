/*
 * A single carousel poster: it inflates an item layout and shows a news item's cover through a
 * network image view. Covers that are missing, blank or not starting with "http" fall back to a
 * default drawable. Separate helpers tint the root as selected or clear it, and resize a given
 * image view.
 */
package com.telrevo.wuhan.business.news.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.news.data.NewsDataPo;
import com.telrevo.wuhan.framework.data.BasePo;
import com.telrevo.wuhan.framework.http.NetImageView;
import com.telrevo.wuhan.framework.http.RequestManager;

public class NewsPosterItemView extends LinearLayout {
    
    protected NetImageView mImageView;
    protected View mRoot;
    /**
     * Not assigned in this class.
     */
    protected BasePo mInfo;

    protected int mWidth;
    protected int mHeight;
    

    public NewsPosterItemView(Context context) {
        super(context);
        
        // 加载布局
        inflate(context, R.layout.homepage_carousel_view_item, this);

        // 获取控件
        initView();
    }

    public void initView() {
        mRoot = findViewById(R.id.root);
        mImageView = (NetImageView) findViewById(R.id.imageView);
    }

    /**
     * Marks the poster as selected by painting its root red; uncheckImage clears it.
     */
    public void checkImage() {
        mRoot.setBackgroundResource(R.color.color_red_ff6161);
    }

    public void uncheckImage() {
        mRoot.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Changes the existing layout params object of the given image view in place.
     */
    public void setImgParams(int pImgWidth, int pImgHeight, ImageView thumbnail) {
        
        ViewGroup.LayoutParams tParamsImg = thumbnail.getLayoutParams();
        tParamsImg.width = pImgWidth;
        tParamsImg.height = pImgHeight;
    }

    /**
     * The argument must be a NewsPo; any other BasePo fails the cast.
     */
    public void setData(BasePo info) {
        NewsDataPo.NewsPo tNewsPo = (NewsDataPo.NewsPo)info;
        String tUrl = tNewsPo.cover;
        if (tUrl == null || tUrl.trim().length() == 0 || !tUrl.startsWith("http")) {
            mImageView.setDefaultImageResId(R.drawable.report_default);
            // A null url makes the image view show the default resource set just above.
            mImageView.setImageUrl(null, RequestManager.getImageLoader());
        } else {
            mImageView.setImageUrl(tUrl, RequestManager.getImageLoader());
        }
    }
    
    
}
