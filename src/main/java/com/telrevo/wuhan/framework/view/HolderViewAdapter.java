/*
 * Adapter for a list whose rows are all one BaseHolderView subclass. When no recycled row is
 * available, the class given to setHolderViews is built by reflection. Each row is then bound to
 * its item and position, and the items come from the list passed to setData.
 */
package com.telrevo.wuhan.framework.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telrevo.wuhan.framework.data.BasePo;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：每行是一个 BaseHolderView，由 setHolderViews 指定其类型
 */
public class HolderViewAdapter extends BaseAdapter {

    private Context mContext;
    private Class<? extends BaseHolderView> mHolderViewClass;
    private List<? extends BasePo> mData = new ArrayList<>();

    public HolderViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * 设置行视图的类型（须有 (Context) 构造方法）
     */
    public void setHolderViews(Class<? extends BaseHolderView> holderViewClass) {
        mHolderViewClass = holderViewClass;
    }

    /**
     * The list is kept as given, not copied, and nothing is notified, so call notifyDataSetChanged
     * afterwards. The list must not be null, because getCount calls size on it.
     */
    public void setData(List<? extends BasePo> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so a row class must fully reset its contents in
        // bindData.
        BaseHolderView holderView = (BaseHolderView) convertView;
        if (holderView == null) {
            try {
                // If setHolderViews was never called, or the class lacks a public (Context)
                // constructor, this fails and is rethrown as a RuntimeException naming the class.
                holderView = mHolderViewClass.getConstructor(Context.class).newInstance(mContext);
            } catch (Exception e) {
                throw new RuntimeException("cannot create " + mHolderViewClass, e);
            }
        }
        holderView.bindData(mData.get(position), position);
        return holderView;
    }
}
