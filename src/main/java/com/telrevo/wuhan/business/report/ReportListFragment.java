/*
 * Shows a paged list of news articles fetched from article_cate/lists. It supports
 * pull-to-refresh, loads the next page when the list is scrolled down to its footer, and shows an
 * overlay for loading, failure and empty results. initViewProperty wires the list, footer and
 * listeners, and initData sends the first loadData. loadData sends a request only while
 * currentPage is below nextPage, and onSuccess moves nextPage forward only when a full page
 * arrives. Rows collect in data, which is handed to mAdapter after each response; tapping a row
 * opens the article detail in CommonWebViewFragment.
 */
package com.telrevo.wuhan.business.report;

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
import com.telrevo.wuhan.business.common.CommonWebViewFragment;
import com.telrevo.wuhan.business.news.data.NewsDataPo;
import com.telrevo.wuhan.business.news.views.NewsCarouselView;
import com.telrevo.wuhan.business.news.views.ViewHolderNewsItem;
import com.telrevo.wuhan.framework.BaseFragment;
import com.telrevo.wuhan.framework.SharedFragmentActivity;
import com.telrevo.wuhan.framework.http.API;
import com.telrevo.wuhan.framework.http.RequestListener;
import com.telrevo.wuhan.framework.http.RequestManager;
import com.telrevo.wuhan.framework.view.HolderViewAdapter;
import com.telrevo.wuhan.support.common.CommonEmptyView;
import com.telrevo.wuhan.support.common.EmptyStatus;
import com.telrevo.wuhan.support.util.MD5;
import com.telrevo.wuhan.support.util.NetUtil;
import com.telrevo.wuhan.support.util.PhoneUtil;
import com.telrevo.wuhan.support.widget.CustomActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportListFragment extends BaseFragment implements CustomActionBar.BackListener {
    @Bind(R.id.mCustomActionBar)
    CustomActionBar mCustomActionBar;
    @Bind(R.id.swipeRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.empty_view)
    CommonEmptyView mEmptyView;
    /**
     * Its count covers only data rows, not the footer, and the scroll check depends on that.
     */
    private HolderViewAdapter mAdapter;
    private String categoryId;
    /**
     * currentPage is the page most recently requested, with 0 meaning none yet; nextPage is the
     * page that may be requested next, and when the two are equal paging stops.
     */
    private int currentPage = 0;
    private int nextPage = 1;

    private int pageSize = 20;
    /**
     * lastIndex is the list position of the last visible row, footer included, and is updated on
     * every scroll.
     */
    private int lastIndex = 0;
    private int vibleCount = 0;

    /**
     * isRefresh stays true from refresh() until a successful response; it makes onSuccess clear
     * the old rows and suppresses the full-screen loading overlay and the load-more footer.
     */
    private boolean isRefresh;
    /**
     * isLoading is set in onLoading and cleared on success or error, so scrolling cannot start a
     * second request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Holds every row loaded so far, across pages, in request order.
     */
    private List<NewsDataPo.NewsPo> data = new ArrayList<>();
    private NewsCarouselView newsCarouselView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout
                .fragment_report_list);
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
        // The spinner starts off; the first load shows the overlay instead.
        pullRefreshLayout.setRefreshing(false);

        mEmptyView.setRefreshBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

    }

    /**
     * 初始化列表根布局
     */
    private void initListRootView() {

        // 初始化viewPageFlp;
        newsCarouselView = new NewsCarouselView(getActivity());
        newsCarouselView.setOnPageChangeListener(new NewsCarouselView.OnPageChangeListener() {
            @Override
            public void onPageChange(int position, String title) {
            }
        });

        //footer
        LoadMoreLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_load_more_bottom, null);
        mAdapter = new HolderViewAdapter(getActivity());
        mAdapter.setHolderViews(ViewHolderNewsItem.class);
        // The footer is added before setAdapter, since ListView on older Android versions accepts
        // footers only before an adapter is set.
        listView.addFooterView(LoadMoreLayout);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // The footer sits at position getCount(), so this matches when the footer is
                    // the last visible row: with 20 rows, firstVisibleItem 12 and 9 visible items,
                    // lastIndex is 20, which equals the count.
                    if (lastIndex == mAdapter.getCount()) {
                        if (currentPage < nextPage && !isLoading) {
                            loadData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                vibleCount = visibleItemCount;
                // This is the position of the last visible item, e.g. first 12 plus 9 visible
                // minus 1 gives 20.
                lastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
        // INVISIBLE keeps the footer's space, so scrolling can still reach its position and
        // trigger the next page.
        hideLoadMoreView();
    }

    private View LoadMoreLayout;

    private void showLoadMoreView() {
        LoadMoreLayout.setVisibility(View.VISIBLE);
        LoadMoreLayout.setBackgroundResource(R.color.colorTranslucent);
    }

    private void hideLoadMoreView() {
        LoadMoreLayout.setVisibility(View.INVISIBLE);
        LoadMoreLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color
                .transparent));
    }

    /**
     * Paging starts again from page 1; the old rows stay on screen until onSuccess clears them.
     */
    private void refresh() {
        isRefresh = true;
        currentPage = 0;
        nextPage = 1;
        loadData();
    }

    private void loadData() {
        // When offline, the failure overlay is shown and the pull spinner stopped, with no paging
        // state changed, so the refresh button can retry.
        if (!NetUtil.checkNetWrokAvailable(getActivity())) {
            showEmptyStatusView(EmptyStatus.LOAD_FAILED);
            pullRefreshLayout.setRefreshing(false);
            return;
        }

        if (currentPage < nextPage) {
            // The load-more footer is shown only for pages after the first and never during a
            // refresh.
            if (currentPage < nextPage && !isRefresh && currentPage != 0) {
                showLoadMoreView();
            }
            // Setting currentPage equal to nextPage blocks further calls until onSuccess raises
            // nextPage or onError lowers currentPage.
            currentPage = nextPage;
            Map<String, String> params = new HashMap<>();

            params.put("cate_id", "" + categoryId);
            params.put("page", "" + currentPage);
            params.put("ppn", "" + pageSize);
            // Page size and page number are sent as query parameters on the URL.
            String requestUrl = API.getRequestURL("article_cate/lists") + "?ppn=" + pageSize + "&page=" + currentPage;

            RequestManager.getInstance().get(requestUrl, NewsDataPo.NewsContentPo.class, new RequestListener<NewsDataPo.NewsContentPo>() {
                @Override
                public void onLoading() {
                    isLoading = true;
                    // The full-screen loading overlay appears only on the first, non-refresh load;
                    // a refresh keeps the list visible under the pull spinner.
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
                    // A null response or null data leaves the rows unchanged; the failure overlay
                    // is shown only if the list is still empty.
                    if (response != null && response.data != null) {
                        if (isRefresh) {
                            // Old rows are cleared only now, so a refresh never blanks the list
                            // before new data arrives.
                            data.clear();
                        }
                        isRefresh = false;
                        pullRefreshLayout.setRefreshing(false);
                        // An empty first page shows NOT_FOUND, and passing the cleared data to the
                        // adapter removes rows left over from before a refresh.
                        if (currentPage == 1 && response.data.size() == 0) {
                            showEmptyStatusView(EmptyStatus.NOT_FOUND);
                            mAdapter.setData(data);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A full page means more may follow: 20 rows on page 3 sets nextPage
                            // to 4. A shorter page leaves nextPage equal to currentPage, which
                            // ends paging.
                            if (response.data.size() == pageSize) {
                                nextPage = currentPage + 1;
                            } else {
                                hideLoadMoreView();
                            }
                            data.addAll(response.data);
                            mAdapter.setData(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else if (mAdapter.getCount() == 0) {
                        showEmptyStatusView(EmptyStatus.LOAD_FAILED);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    isLoading = false;
                    // Only a first-page failure covers the list; later failures keep the rows
                    // already shown.
                    if (currentPage == 1) {
                        showEmptyStatusView(EmptyStatus.LOAD_FAILED);
                    }
                    hideLoadMoreView();
                    pullRefreshLayout.setRefreshing(false);
                    // Undoes the increment so the same page can be retried: currentPage goes back
                    // from 3 to 2 while nextPage stays 3.
                    currentPage--;
                }
            });
        }

    }

    /**
     * Builds the detail URL from the tapped row's id and a token, the MD5 of the device IMEI
     * joined with a fixed suffix, then opens it in CommonWebViewFragment through the load_url key.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final NewsDataPo.NewsPo newsPo = (NewsDataPo.NewsPo) mAdapter.getItem(position);
            Bundle bundle = new Bundle();

            String token = PhoneUtil.getImeiId(AppApplication.context) + "YOUR_API_SECRET";
            String requestUrl = API.getRequestURL("article/detail") + "?article_id=" + newsPo.id + "&token=" + MD5.md5(token);
            bundle.putString("load_url", requestUrl);
            SharedFragmentActivity.startFragmentActivity(getActivity(), CommonWebViewFragment.class, bundle);
        }
    };

    /**
     * Sets the overlay for each status: LOADING shows the spinner, LOAD_FAILED shows the network
     * error notice, LOAD_SUCCESS hides the overlay, and NOT_FOUND shows a no-data notice with the
     * bottom text cleared.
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
        // The first call loads page 1, since currentPage 0 is below nextPage 1.
        loadData();
    }

    @Override
    public void back() {
        // Finishes the whole hosting activity rather than only leaving this fragment.
        getActivity().finish();
    }
}
