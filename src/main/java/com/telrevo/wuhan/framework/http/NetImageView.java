/*
 * Volley NetworkImageView subclass that adds only the constructor used when inflating from a
 * layout.
 */
package com.telrevo.wuhan.framework.http;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 网络图片（轮播图）
 */
public class NetImageView extends NetworkImageView {

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
