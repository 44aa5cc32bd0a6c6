/*
 * Lists the ToupiaoBean.Keshi entries for one Danwei row, reusing row views through a ViewHoder
 * tag. Each row is coloured by its isCheck flag, and a marker image is shown when isdati is 1.
 * Taps go out as the entry index only; DanweiAndKeshiListAdapter wraps the callback to add the
 * outer row index. refushData swaps the backing list and redraws.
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
import com.telrevo.wuhan.business.bean.ToupiaoBean;
import com.telrevo.wuhan.business.myinterface.OnListItemCLick;

import java.util.List;

public class KeshiListAdapter extends BaseAdapter {
    private List<ToupiaoBean.Keshi> list;
    private LayoutInflater          inflater;
    private OnListItemCLick onListItemCLick;
    private Context context;
    public KeshiListAdapter(Context context, List<ToupiaoBean.Keshi> list, OnListItemCLick onListItemCLick) {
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
        // The holder is stored as the view tag so findViewById runs only for newly inflated rows.
        ViewHoder viewHoder = null;
        if (view == null) {
            viewHoder = new ViewHoder();
            view = inflater.inflate(R.layout.item_keshi, null);
            viewHoder.name = (TextView) view.findViewById(R.id.name);
            viewHoder.xuanzhong = (ImageView) view.findViewById(R.id.xuanzhong);
            view.setTag(viewHoder);
        } else {

            viewHoder = (ViewHoder) view.getTag();
        }
        ToupiaoBean.Keshi keshi = list.get(i);
        viewHoder.name.setText(keshi.getKeshiname());
        // The background is set in both branches, so a recycled view that was checked at another
        // position is reset to the page colour.
        if(keshi.getIsCheck()==1){
            view.setBackgroundColor(context.getResources().getColor(R.color.gray_mmmm));
        }else {
            view.setBackgroundColor(context.getResources().getColor(R.color.bg_page_common));
        }
        // Visibility is likewise set in both branches, so a marker left over from a recycled row
        // is cleared.
        if(keshi.getIsdati() == 1){
            viewHoder.xuanzhong.setVisibility(View.VISIBLE);
        }else{
            viewHoder.xuanzhong.setVisibility(View.GONE);
        }
        // The listener is replaced per bind so the captured i matches the bound position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onListItemCLick.onItemClick(i);
            }
        });
        return view;
    }

    public class ViewHoder {
        public TextView  name;
        public ImageView xuanzhong;
    }

    /**
     * Swaps the list reference and redraws; getCount then reads the new list's size.
     */
    public void refushData(List<ToupiaoBean.Keshi> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
