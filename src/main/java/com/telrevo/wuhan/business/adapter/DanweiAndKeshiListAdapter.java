/*
 * Renders a list of ToupiaoBean.Danwei rows, each holding a nested ListViewForScrollView of that
 * row's Keshi entries, driven by a KeshiListAdapter built for the row. A row's isClick flag
 * decides whether the nested list and the back view are shown and which triangle drawable is used.
 * Taps on a row reach the callback's onDanweiClick with the row index. Taps on a nested entry
 * reach onKeshiClick with both the row index and the entry index, so the callback owner can change
 * flags in the shared list and hand it back through refushData.
 */
package com.telrevo.wuhan.business.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.bean.ToupiaoBean;
import com.telrevo.wuhan.business.myinterface.DanweiAndKeshiListItemClick;
import com.telrevo.wuhan.business.myinterface.OnListItemCLick;
import com.telrevo.wuhan.framework.view.ListViewForScrollView;

import java.util.List;

public class DanweiAndKeshiListAdapter extends BaseAdapter {
    /**
     * Called only from click listeners set in getView, so a null value fails when a row or entry
     * is tapped, not at construction.
     */
    private DanweiAndKeshiListItemClick onListItemCLick;

    private List<ToupiaoBean.Danwei> list;
    private LayoutInflater             inflater;
    private Context context;

    public DanweiAndKeshiListAdapter(Context context, List<ToupiaoBean.Danwei> list, DanweiAndKeshiListItemClick onListItemCLick) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.onListItemCLick = onListItemCLick;
        this.context = context;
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
        // A recycled view carries its holder as the tag, so findViewById runs only when a new row
        // is inflated.
        ViewHoder viewHoder = null;
        if (view == null) {
            viewHoder = new ViewHoder();
            view = inflater.inflate(R.layout.item_danwei_andkeshi, null);
            viewHoder.name = (TextView) view.findViewById(R.id.name);
            viewHoder.back = (TextView) view.findViewById(R.id.back);
            viewHoder.listViewForScrollView = (ListViewForScrollView) view.findViewById(R.id.keshilistview);
            viewHoder.sanjiaoxing = (ImageView) view.findViewById(R.id.sanjiaoxing);
            view.setTag(viewHoder);
        } else {

            viewHoder = (ViewHoder) view.getTag();
        }
        ToupiaoBean.Danwei danwei = list.get(i);
        viewHoder.name.setText(danwei.getName());
        // Only isClick == 1 expands the row. Any other value, including the default 0, hides the
        // nested list with GONE so it takes no space, while back goes INVISIBLE and keeps its
        // space.
        if (danwei.getIsClick() == 1) {
            viewHoder.back.setVisibility(View.VISIBLE);
            viewHoder.listViewForScrollView.setVisibility(View.VISIBLE);
            viewHoder.sanjiaoxing.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.sanjiaoxingreddown));

        } else {
            viewHoder.back.setVisibility(View.INVISIBLE);
            viewHoder.listViewForScrollView.setVisibility(View.GONE);
            viewHoder.sanjiaoxing.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.sanjiaoxingredright));
        }

        // A new nested adapter is built on each bind, so a view recycled from another position
        // shows the Keshi list of row i rather than its old one.
        KeshiListAdapter keshiAdapter = new KeshiListAdapter(context, list.get(i).getList(), new OnListItemCLick() {
            @Override
            public void onItemClick(int position) {
                // The final i is captured per bind. A recycled view therefore reports the position
                // it was last bound to, paired with the nested entry index.
                onListItemCLick.onKeshiClick(i,position);
            }
        });
        viewHoder.listViewForScrollView.setAdapter(keshiAdapter);
        // The listener is replaced on every bind for the same reason, so the captured i matches
        // the row currently shown.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onListItemCLick.onDanweiClick(i);
            }
        });
        return view;
    }

    public class ViewHoder {
        public TextView name;
        public TextView back;
        public ImageView sanjiaoxing;
        public ListViewForScrollView listViewForScrollView;
    }

    /**
     * Swaps the list reference and redraws; getCount then reads the new list's size, and every
     * nested adapter is rebuilt.
     */
    public void refushData(List<ToupiaoBean.Danwei> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
