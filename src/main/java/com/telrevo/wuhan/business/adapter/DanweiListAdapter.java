/*
 * Binds NewDanwei.Danweinew rows, each showing a name and a nested ListViewForScrollView filled by
 * a DanweiZifenleiAdapter with that row's sub-entries. Taps are reported only from the nested
 * entries, as onItemClick(rowIndex, entryIndex) on the OnDanweListItemCLick callback; the outer
 * row sets no click listener of its own. refushData replaces the list and redraws, which rebuilds
 * each nested adapter.
 */
package com.telrevo.wuhan.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.bean.NewDanwei;
import com.telrevo.wuhan.business.myinterface.OnDanweListItemCLick;
import com.telrevo.wuhan.business.myinterface.OnListItemCLick;
import com.telrevo.wuhan.framework.view.ListViewForScrollView;

import java.util.List;

public class DanweiListAdapter extends BaseAdapter {
    private Context        context;
    private List<NewDanwei.Danweinew> list;
    private LayoutInflater inflater;
    private OnDanweListItemCLick onListItemCLick;

    public DanweiListAdapter(Context context, List<NewDanwei.Danweinew> list, OnDanweListItemCLick onListItemCLick) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.onListItemCLick = onListItemCLick;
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
        // The holder is kept as the view tag, so the lookups run only when a row view is first
        // inflated.
        ViewHoder viewHoder = null;
        if (view == null) {
            viewHoder = new ViewHoder();
            view = inflater.inflate(R.layout.item_danwei, null);
            viewHoder.name = (TextView) view.findViewById(R.id.name);
            viewHoder.back = (TextView) view.findViewById(R.id.back);
            viewHoder.listViewForScrollView = (ListViewForScrollView) view.findViewById(R.id.listview);
            view.setTag(viewHoder);
        } else {

            viewHoder = (ViewHoder) view.getTag();
        }
        NewDanwei.Danweinew danwei = list.get(i);
        viewHoder.name.setText(danwei.getName());
        // The nested adapter is rebuilt per bind so a recycled row lists the sub-entries of row i.
        // The wrapper adds the captured row index to the nested position before calling out.
        DanweiZifenleiAdapter listViewAdapter = new DanweiZifenleiAdapter(context, danwei.getList(), new OnListItemCLick() {
            @Override
            public void onItemClick(int position) {
                onListItemCLick.onItemClick(i, position);
            }
        });
        viewHoder.listViewForScrollView.setAdapter(listViewAdapter);
        return view;
    }

    public class ViewHoder {
        public TextView name;
        public TextView back;
        public ListViewForScrollView listViewForScrollView;
    }

    /**
     * Replaces the list reference and redraws; later getCount and getView calls read the new list.
     */
    public void refushData(List<NewDanwei.Danweinew> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
