/*
 * Shows the NewDanwei.danwei sub-entries under one outer row. Each entry's isCheck and isdati
 * flags toggle a back view and a selection image, and taps are forwarded as the entry's index to
 * an OnListItemCLick. DanweiListAdapter builds one of these per outer row and wraps the callback
 * so the row index is added.
 */
package com.telrevo.wuhan.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.bean.NewDanwei;
import com.telrevo.wuhan.business.myinterface.OnListItemCLick;

import java.util.List;

public class DanweiZifenleiAdapter extends BaseAdapter {

    private        LayoutInflater      inflater;
    private final Context             context;
    private final OnListItemCLick     onListItemCLick;
    private final List<NewDanwei.danwei> list;

    public DanweiZifenleiAdapter(Context context, List<NewDanwei.danwei> list, OnListItemCLick onListItemCLick) {
        this.list = list;
        this.context = context;
        this.onListItemCLick = onListItemCLick;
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
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on each call and convertView is ignored, so no holder is needed
        // and no state from another position carries over.
        View itemView = inflater.inflate(R.layout.item_danwei_zifenlei, null);
        TextView name = (TextView) itemView.findViewById(R.id.name);
        TextView back = (TextView) itemView.findViewById(R.id.back);
        ImageView xuanzhong = (ImageView) itemView.findViewById(R.id.xuanzhong);
        NewDanwei.danwei danwei = list.get(i);
        // isCheck == 1 shows back; any other value hides it with GONE, removing its space.
        if (danwei.getIsCheck() == 1) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
        // isdati is checked independently of isCheck, so an entry can show both markers, one, or
        // neither.
        if (danwei.getIsdati() == 1) {
            xuanzhong.setVisibility(View.VISIBLE);
        } else {
            xuanzhong.setVisibility(View.GONE);
        }
        name.setText(list.get(i).getKeshiname());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the local index goes out; the caller's wrapper adds which outer row it
                // belongs to.
                onListItemCLick.onItemClick(i);
            }
        });
        return itemView;
    }
}
