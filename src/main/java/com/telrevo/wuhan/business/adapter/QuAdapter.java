/*
 * Supplies Qu items to a list or spinner as platform simple_spinner_item rows, each showing the
 * item's name. The given list is held by reference and read on every call, so the caller's later
 * edits appear after a data-set change notice.
 */
package com.telrevo.wuhan.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrevo.wuhan.business.bean.QuBean;

import java.util.List;

/**
 * 区列表
 */
public class QuAdapter extends BaseAdapter {
    private List<QuBean.Qu> list;
    private LayoutInflater  inflater;

    public QuAdapter(Context context, List<QuBean.Qu> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The platform row's root is a TextView, which the cast below relies on. A recycled
            // view is reused with only its text replaced.
            view = inflater.inflate(android.R.layout.simple_spinner_item, viewGroup, false);
        }
        ((TextView) view).setText(list.get(i).getName());
        return view;
    }
}
