package com.telrevo.wuhan.support.widget.taggroup;

import android.widget.BaseAdapter;

/**
 * 标签云的适配器基类
 */
public abstract class TagBaseAdapter extends BaseAdapter {
}
