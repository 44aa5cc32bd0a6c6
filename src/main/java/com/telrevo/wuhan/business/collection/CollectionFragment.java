/*
 * Shows the user's collected news items as a paged list from the user/collects endpoint, with
 * pull-to-refresh, loading of the next page when the list is scrolled to its footer, and a status
 * view for loading, failure and empty results. initData creates the shared list and calls refresh,
 * which resets paging and calls loadData. loadData claims nextPage as currentPage and sends the
 * GET. onSuccess advances nextPage only after a full page, which re-arms the scroll trigger.
 */
package com.telrevo.wuhan.business.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.baoyz.widget.PullRefreshLayout;
import com.telrevo.wuhan.AppApplication;
import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.news.NewsWebFragment;
import com.telrevo.wuhan.business.news.data.NewsDataPo;
import com.telrevo.wuhan.business.news.views.ViewHolderNewsItem;
import com.telrevo.wuhan.framework.BaseFragment;
import com.telrevo.wuhan.framework.SharedFragmentActivity;
import com.telrevo.wuhan.framework.http.API;
import com.telrevo.wuhan.framework.http.RequestListener;
import com.telrevo.wuhan.framework.http.RequestManager;
import com.telrevo.wuhan.framework.view.HolderViewAdapter;
import com.telrevo.wuhan.support.common.CommonEmptyView;
import com.telrevo.wuhan.support.common.EmptyStatus;
import com.telrevo.wuhan.support.util.NetUtil;
import com.telrevo.wuhan.support.util.PhoneUtil;
import com.telrevo.wuhan.support.widget.CustomActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏
 */

public class CollectionFragment extends BaseFragment implements CustomActionBar.BackListener{
    /**
     * Renders rows with ViewHolderNewsItem and is handed the data list after each successful page.
     */
    private HolderViewAdapter mAdapter;
    /**
     * A footer shown while a later page loads; it sits at position mAdapter.getCount(), which the
     * bottom check relies on.
     */
    private View      LoadMoreLayout;
    /**
     * Holds every page loaded so far, in order. It is created in initData, appended in onSuccess,
     * and cleared there when a refresh succeeds.
     */
    private List<NewsDataPo.NewsPo> data;

    private String categoryId;
    private boolean isRefresh;
    /**
     * While currentPage < nextPage, another page may be requested. Once loadData sets them equal,
     * loading stops until a full page arrives or refresh resets them to 0 and 1.
     */
    private int currentPage  = 0;   //当前已加载的页数
    private int nextPage  = 1;      //加载下一页的页数
    private int pageSize  = 20;     //每页数据的条数
    private int lastIndex = 0;      //最后索引下标
    private int visibleCount   = 0;
    /**
     * True from onLoading until onSuccess or onError, so another scroll to the bottom cannot start
     * a second request meanwhile.
     */
    private boolean isLoading  = false;

    @Bind(R.id.mCustomActionBar)
    CustomActionBar                  mCustomActionBar;
    @Bind(R.id.swipeRefreshLayout)
    PullRefreshLayout  pullRefreshLayout;
    @Bind(R.id.list_view)
    ListView           listView;
    @Bind(R.id.empty_view)
    CommonEmptyView    mEmptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState,
                R.layout.fragment_collection);
    }


    @Override
    public void initViewProperty() {
        mCustomActionBar.setBackListener(this);
        initListRootView();
        pullRefreshLayout.setRefreshStyle(PullRefreshLayout.STYLE_MATERIAL);
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        pullRefreshLayout.setRefreshing(false);

        mEmptyView.setRefreshBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    private void initListRootView() {
        LoadMoreLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_load_more_bottom,null);
        mAdapter = new HolderViewAdapter(getActivity());
        mAdapter.setHolderViews(ViewHolderNewsItem.class);

        // Added before setAdapter, which older Android versions require for footer views.
        listView.addFooterView(LoadMoreLayout);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(itemClickListener);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //判断滚动到底部
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastIndex == mAdapter.getCount()
                        && currentPage < nextPage
                        && !isLoading) {
                    // Loads only when scrolling has stopped, the footer is visible, a page is
                    // available and no request is pending. For example, with 20 rows the footer is
                    // at position 20, and the first visible row 12 plus 9 visible rows gives
                    // lastIndex 20.
                    loadData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleCount = visibleItemCount;
                lastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
        hideLoadMoreView();
    }

    private void showLoadMoreView() {
        LoadMoreLayout.setVisibility(View.VISIBLE);
        LoadMoreLayout.setBackgroundResource(R.color.colorTranslucent);
    }

    private void hideLoadMoreView() {
        // A request callback can arrive after the fragment is detached, when getContext() returns
        // null; the footer is then left unchanged.
        if (getContext() != null) {
            LoadMoreLayout.setVisibility(View.INVISIBLE);
            LoadMoreLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        }
    }

    private void refresh() {
        // isRefresh makes onSuccess clear the old rows only once the new page arrives. It also
        // keeps the loading view and footer off during the reload.
        isRefresh = true;
        //重置分页参数
        currentPage  = 0;
        nextPage  = 1;
        loadData();
    }


    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NewsDataPo.NewsPo newsPo = (NewsDataPo.NewsPo) mAdapter.getItem(position);
            Bundle bundle = new Bundle();
            String key = PhoneUtil.getImeiId(AppApplication.context) + System.currentTimeMillis() + "smart2_api_secret";
            bundle.putString("load_url", newsPo.url);
            bundle.putString("intent_key_id", newsPo.id);
            bundle.putBoolean("is_like", newsPo.is_like);
            bundle.putBoolean("is_collect", newsPo.is_collect);
            bundle.putString("intent_key_avatar", newsPo.cover);
            bundle.putString("intent_key_title", newsPo.title);
            SharedFragmentActivity.startFragmentActivity(getActivity(), NewsWebFragment.class, bundle);
        }
    };


    /**
     * Example: after a full first page, currentPage is 1 and nextPage is 2. A scroll sets
     * currentPage to 2 and requests page 2. A second call before the response then returns at the
     * guard below.
     */
    private void loadData() {
        // When there is no network, the page counters are not advanced, so a later pull or button
        // press can retry.
        if (!NetUtil.checkNetWrokAvailable(getActivity())) {
            showEmptyStatusView(EmptyStatus.LOAD_FAILED);
            isRefresh = false;
            pullRefreshLayout.setRefreshing(false);
            return;
        }
        if (currentPage >= nextPage) {
            return;
        }

        if (currentPage < nextPage) {
            if (!isRefresh) {
                // The footer shows only when a later page is appended; the first load uses the
                // full loading view and a refresh uses the pull spinner.
                if (currentPage != 0) {
                    showLoadMoreView();
                }
            }
            currentPage = nextPage;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cate_id", "" + categoryId);
        params.put("page", "" + currentPage);
        params.put("ppn", "" + pageSize);
        // For page 2, this appends ?ppn=20&page=2 to the endpoint URL.
        String requestUrl = API.getRequestURL("user/collects") + "?ppn=" + pageSize + "&page=" + currentPage;
        RequestManager.getInstance().get(requestUrl, NewsDataPo.NewsContentPo.class, new RequestListener<NewsDataPo.NewsContentPo>() {

            @Override
            public void onLoading() {
                isLoading = true;
                // Only the first load hides the list behind the loading view; a refresh leaves the
                // current rows visible.
                if (currentPage == 1 && !isRefresh) {
                    showEmptyStatusView(EmptyStatus.LOADING);
                    listView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onSuccess(NewsDataPo.NewsContentPo response) {
                isLoading = false;

                hideLoadMoreView();
                showEmptyStatusView(EmptyStatus.LOAD_SUCCESS);
                listView.setVisibility(View.VISIBLE);
                hideLoadMoreView();

                // With no data, the page counters stay equal, so scroll loading stops until a
                // refresh. The rows already shown are kept, and the failure view appears only when
                // the list is empty.
                if (response == null || response.data == null) {
                    if (mAdapter.getCount() == 0) {
                        showEmptyStatusView(EmptyStatus.LOAD_FAILED);
                    }
                    isRefresh = false;
                    pullRefreshLayout.setRefreshing(false);
                    return;
                }

                //有数据
                if (isRefresh) {
                    // Clearing here, after data has arrived, keeps the old rows on screen for the
                    // whole refresh request.
                    data.clear();
                }
                isRefresh = false;
                pullRefreshLayout.setRefreshing(false);

                //新数据为空
                if (currentPage == 1 && response.data.size() == 0) {
                    // Only an empty first page shows the not-found view. An empty later page adds
                    // nothing and leaves nextPage unchanged, which ends paging.
                    showEmptyStatusView(EmptyStatus.NOT_FOUND);
                } else {
                    if (response.data.size() == pageSize) {
                        // A full page of 20 means more may follow. For example, page 3 with 20
                        // items sets nextPage to 4, while 7 items leave it at 3 and paging ends.
                        nextPage = currentPage + 1;
                    } else {
                        hideLoadMoreView();
                    }
                    data.addAll(response.data);
                    mAdapter.setData(data);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                isLoading = false;
                // A failed first page replaces the screen with the failure view; a failed later
                // page keeps the rows already shown.
                if (currentPage == 1) {
                    showEmptyStatusView(EmptyStatus.LOAD_FAILED);
                }
                // Rolling back makes currentPage < nextPage again, so the next scroll to the
                // bottom retries the same page. For example, if page 2 fails, currentPage becomes
                // 1 and nextPage stays 2.
                currentPage--;
                hideLoadMoreView();
                pullRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Each status sets the empty view's visibility, progress bar and notice. LOAD_SUCCESS hides
     * the view entirely, and any other status changes nothing.
     */
    public void showEmptyStatusView(EmptyStatus state) {
        switch (state) {
            case LOADING:
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.show();
                mEmptyView.showProgressBar();
                mEmptyView.hideNoticeView();
                break;
            case LOAD_FAILED:
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.show();
                mEmptyView.hideProgressBar();
                mEmptyView.showNoticeView();
                mEmptyView.setTopText(R.string.net_error_top_empty_notice);
                mEmptyView.setNoticeImg(R.drawable.icon_no_network);
                break;
            case LOAD_SUCCESS:
                mEmptyView.hide();
                mEmptyView.setVisibility(View.GONE);
                break;
            case NOT_FOUND:
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.hideProgressBar();
                mEmptyView.showNoticeView();
                mEmptyView.setTopText("没有找到相应的信息");
                mEmptyView.setNoticeImg(R.drawable.icon_nodate);
                mEmptyView.setBottomText(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // The list is created before the first request because onSuccess clears it and appends to
        // it.
        data = new ArrayList<>();
        if(!NetUtil.checkNetWrokAvailable(getActivity())){
            showEmptyStatusView(EmptyStatus.LOAD_FAILED);
        }else {
            refresh();
        }
    }

    @Override
    public void back() {
        // Closes the whole host activity rather than removing only this fragment.
        getActivity().finish();
    }
}
