/*
 * Backs the news list with three row kinds, chosen by each item's type field: an article row, a
 * carousel and a tab row. getItemViewType returns that field, so the list only recycles a view
 * into a row of the same type, which lets getView cast convertView directly. Type 2 has two view
 * classes, so that branch checks convertView with instanceof before reusing it.
 */
package com.telrevo.wuhan.business.news.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telrevo.wuhan.business.CategoryDataModel;
import com.telrevo.wuhan.business.news.data.NewsDataPo;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部新闻列表的适配器: type 0 文章, 1 广告轮播, 2 分类tab
 */
public class NewsAdapter extends BaseAdapter {

    private static final int TYPE_NEWS = 0;
    private static final int TYPE_CAROUSEL = 1;
    private static final int TYPE_TAB = 2;

    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 before setData is called.
     */
    private List<NewsDataPo.NewsPo> mData = new ArrayList<>();

    public NewsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list reference only. The caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setData(List<NewsDataPo.NewsPo> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public NewsDataPo.NewsPo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three TYPE_ constants that getItemViewType can return.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsDataPo.NewsPo po = getItem(position);
        switch (po.type) {
            case TYPE_CAROUSEL: {
                NewsCarouselView carouselView = convertView != null ? (NewsCarouselView) convertView : new NewsCarouselView(mContext);
                //数据没变时不重建轮播, 以免每次刷新列表都回到第一页
                if (carouselView.getTag() != po.data) {
                    carouselView.setTag(po.data);
                    carouselView.setCarouselData(po.data);
                }
                return carouselView;
            }
            case TYPE_TAB: {
                //专题的分类三个一行, 其他的一行排列
                if (po.tabData == CategoryDataModel.getTopicTabdata()) {
                    // A recycled tab row may be either tab class, so a view of the other kind is
                    // replaced by a new one.
                    NewsTabViewHolder1 tabView = convertView instanceof NewsTabViewHolder1 ? (NewsTabViewHolder1) convertView : new NewsTabViewHolder1(mContext);
                    tabView.setTabContents(po.tabData);
                    return tabView;
                }
                NewsTabViewHolder tabView = convertView instanceof NewsTabViewHolder ? (NewsTabViewHolder) convertView : new NewsTabViewHolder(mContext);
                tabView.setTabContents(po.tabData);
                return tabView;
            }
            default: {
                // Type 0 and any unlisted type are drawn as an article row.
                ViewHolderNewsItem itemView = convertView != null ? (ViewHolderNewsItem) convertView : new ViewHolderNewsItem(mContext);
                itemView.bindData(po);
                return itemView;
            }
        }
    }
}
