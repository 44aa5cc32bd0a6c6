/*
 * Supplies carousel pages from a news list, one poster view per item. Views removed in destroyItem
 * go into a queue, and instantiateItem reuses them before it creates new ones, so only about as
 * many views as the pager keeps alive are ever built. setData must run before the pager asks for
 * getCount.
 */
package com.telrevo.wuhan.business.news.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telrevo.wuhan.business.news.data.NewsDataPo;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class NewsCarouselViewPagerAdapter extends PagerAdapter {

    protected Context                   mContext;
    protected List<NewsDataPo.NewsPo>       mData;
    /**
     * Pool of detached poster views waiting for reuse; FIFO order.
     */
    private Queue<NewsPosterItemView> mLstView;

    public NewsCarouselViewPagerAdapter(Context context) {
        mContext = context;
        this.mLstView = new LinkedList<NewsPosterItemView>();
    }

    public void setData(List<NewsDataPo.NewsPo> pData) {
        mData = pData;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NewsPosterItemView tItemView = null;
        // A reused view is refilled by setData below, so its old image is replaced.
        if (!this.mLstView.isEmpty()) {
            tItemView = this.mLstView.remove();
        } else {
            tItemView = new NewsPosterItemView(mContext);
        }
        tItemView.setData(mData.get(position));
        container.addView(tItemView);
        return tItemView;
    }

    @Override
    public int getCount() {
        // The pager reads this size; the list must be set by then.
        return this.mData.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        NewsPosterItemView tView = (NewsPosterItemView) object;
        container.removeView(tView);
        mLstView.add(tView);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the view itself as the key, so identity comparison matches.
        return arg0 == arg1;
    }

    public NewsDataPo.NewsPo getItemObject(int position) {
        return mData.get(position);
    }
}
