/*
 * Shows one category of articles as a paged list with pull-to-refresh, a loading footer and an
 * empty-state view. initViewProperty wires the list and its listeners, and initData starts
 * loading. For category 19 it first fetches ad items for a carousel header. currentPage and
 * nextPage drive paging: a page is fetched only while currentPage is below nextPage, a full page
 * raises nextPage, and a failure steps currentPage back for a retry. EyeEvent posts switch the
 * background and redraw the rows.
 */
package com.telrevo.wuhan.business.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.telrevo.wuhan.business.news.data.NewsDataPo;
import com.telrevo.wuhan.business.news.views.NewsCarouselView;
import com.telrevo.wuhan.business.news.views.ViewHolderNewsItem;
import com.telrevo.wuhan.framework.BaseFragment;
import com.telrevo.wuhan.framework.SharedFragmentActivity;
import com.telrevo.wuhan.framework.event.EyeEvent;
import com.telrevo.wuhan.framework.http.API;
import com.telrevo.wuhan.framework.http.RequestListener;
import com.telrevo.wuhan.framework.http.RequestManager;
import com.telrevo.wuhan.framework.view.HolderViewAdapter;
import com.telrevo.wuhan.support.common.CommonEmptyView;
import com.telrevo.wuhan.support.common.EmptyStatus;
import com.telrevo.wuhan.support.util.NetUtil;
import com.telrevo.wuhan.support.util.PhoneUtil;
import com.telrevo.wuhan.support.util.PreferenceManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsFragment extends BaseFragment {

    private String title;
    private String categoryId;
    @Bind(R.id.empty_view)
    CommonEmptyView mEmptyView;
    @Bind(R.id.swipeRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.view_root)
    View viewRoot;
    private HolderViewAdapter mAdapter;
    private View LoadMoreLayout;
    private NewsCarouselView newsCarouselView;
    /**
     * Zero before any request; set to nextPage when a request starts and decremented if that
     * request fails.
     */
    private int currentPage = 0;//当前页码
    /**
     * Page the next load will fetch; once a short page has arrived it equals currentPage, which
     * stops further loads.
     */
    private int nextPage = 1;
    /**
     * Also the test for more data: a response with exactly this many items means another page is
     * requested later.
     */
    private int pageSize = 20;//每页item数
    /**
     * True from refresh until the next response, so old items are cleared only once replacement
     * data arrives and the full-screen loading view is not shown over them.
     */
    private boolean isRefresh;
    private List<NewsDataPo.NewsPo> data;
    /**
     * Updated on every scroll; lastIndex is the list position of the last visible row, counting
     * headers and the footer.
     */
    private int lastIndex = 0, visibleCount = 0;
    /**
     * Set when a page request starts and cleared on its response, so reaching the list end
     * meanwhile starts no second request.
     */
    private boolean isLoading = false;

    /**
     * onCreate always reassigns categoryId from the arguments, so a value set here before onCreate
     * is replaced; one set afterwards is used by the next loadData.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the title is empty and the category is 2; a missing id key also gives
        // 2, and the int is kept as text for the request.
        title = bundle != null ? bundle.getString("intent_key_name") : "";
        categoryId = bundle != null ? bundle.getInt("intent_key_id", 2)+"" : "2";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_news_list);
    }

    @Override
    public void initViewProperty() {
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
            public void onClick(View view) {
                refresh();
            }
        });
        // Registered here and unregistered in onDestroyView, so eye-mode events reach the fragment
        // only while its view exists.
        EventBus.getDefault().register(this);
        // Applies the stored eye-mode setting once at startup; later changes arrive as EyeEvent.
        boolean switch_eye = PreferenceManager.getBoolean("switch_eye", false);
        switchEye(switch_eye);
    }

    private void initListRootView() {
        newsCarouselView = new NewsCarouselView(getActivity());
        newsCarouselView.setOnPageChangeListener(new NewsCarouselView.OnPageChangeListener() {
            @Override
            public void onPageChange(int position, String data) {
            }
        });
        // The footer stays in the list for good; showLoadMoreView and hideLoadMoreView only toggle
        // its visibility.
        LoadMoreLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_load_more_bottom, null);
        mAdapter = new HolderViewAdapter(getActivity());
        mAdapter.setHolderViews(ViewHolderNewsItem.class);
        listView.addFooterView(LoadMoreLayout);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Positions run headers, then items, then the footer, so the footer sits at
                // getCount() + header count. With the carousel header and 20 items the footer is
                // position 21, and stopping with it in view asks for the next page.
                if (scrollState == SCROLL_STATE_IDLE && lastIndex == mAdapter.getCount() + listView.getHeaderViewsCount()) {
                    // Loads only when a further page is expected and no request is in flight.
                    if (currentPage < nextPage && !isLoading) {
                        loadData();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleCount = visibleItemCount;
                // With rows 15 to 21 on screen this gives 15 + 7 - 1 = 21.
                lastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
        hideLoadMoreView();
    }

    private void showLoadMoreView() {
        LoadMoreLayout.setVisibility(View.VISIBLE);
        LoadMoreLayout.setBackgroundResource(R.color.colorTranslucent);
    }

    /**
     * INVISIBLE rather than GONE keeps the footer's height at the list end; the null checks let
     * this run before the footer exists or after the fragment has left its activity.
     */
    private void hideLoadMoreView() {
        Log.e("NewsFragment", "activity is " + getActivity());
        if (LoadMoreLayout != null) {
            LoadMoreLayout.setVisibility(View.INVISIBLE);
            if (getActivity() != null && getActivity().getResources() != null) {
                LoadMoreLayout.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
            }
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Header and footer rows carry no data item, so clicking them yields null and does
            // nothing.
            NewsDataPo.NewsPo newsPo = (NewsDataPo.NewsPo) parent.getItemAtPosition(position);
            if (newsPo == null) return;
            // Hands the article's url, id, like and collect flags, cover and title to
            // NewsWebFragment, opened in a shared host activity.
            Bundle bundle = new Bundle();
            String token = PhoneUtil.getImeiId(AppApplication.context) + "YOUR_API_SECRET";
            bundle.putString("load_url", newsPo.url);
            bundle.putString("intent_key_id", newsPo.id);
            bundle.putBoolean("is_like", newsPo.is_like);
            bundle.putBoolean("is_collect", newsPo.is_collect);
            bundle.putString("intent_key_avatar", newsPo.cover);
            bundle.putString("intent_key_title", newsPo.title);
            SharedFragmentActivity.startFragmentActivity(getActivity(), NewsWebFragment.class, bundle);
        }
    };

    @Override
    public void initData() {
        // Every later page is appended to this one list, which is also handed to the adapter.
        data = new ArrayList<>();
        // Offline at start, the error view is shown and its refresh button retries through
        // refresh.
        if (!NetUtil.checkNetWrokAvailable(getActivity())) {
            showEmptyStatusView(EmptyStatus.LOAD_FAILED);
            return;
        }
        // Only category 19 gets the carousel header, and its ad items load before the first
        // article page.
        if (categoryId != null && categoryId.equals("19")) {
            listView.addHeaderView(newsCarouselView);
            loadCategoryData();
        } else {
            refresh();
        }
    }

    private void loadCategoryData() {
        RequestManager.getInstance().get(API.getRequestURL("ad/lists"), NewsDataPo.NewsContentPo.class, new RequestListener<NewsDataPo.NewsContentPo>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(NewsDataPo.NewsContentPo response) {
                // With no ad items the header is removed so the list starts with articles.
                if (response.data!=null) {
                    newsCarouselView.setCarouselData(response.data);
                } else {
                    listView.removeHeaderView(newsCarouselView);
                }
                // Here currentPage is still 0 and nextPage 1, so page 1 loads; isRefresh is false,
                // so the full-screen loading view is shown meanwhile.
                loadData();

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                listView.removeHeaderView(newsCarouselView);
                loadData();
            }
        });
    }

    /**
     * Restarts paging at page one; the current items stay until onSuccess clears them.
     */
    private void refresh() {
        isRefresh = true;
        currentPage = 0;
        nextPage = 1;
        loadData();
    }

    private void loadData() {
        // Offline, any refresh ends and the error view shows; the page counters are left as they
        // are, so a later refresh or scroll can try again.
        if (!NetUtil.checkNetWrokAvailable(getActivity())) {
            showEmptyStatusView(EmptyStatus.LOAD_FAILED);
            pullRefreshLayout.setRefreshing(false);
            isRefresh = false;
            return;
        }
        // Marking the page current before the request means a repeated call fetches nothing until
        // a response raises nextPage.
        if (currentPage < nextPage) {
            // The footer appears only for load-more requests, not for the first page or a refresh.
            if (currentPage < nextPage && !isRefresh && currentPage != 0) {
                showLoadMoreView();
            }
            currentPage = nextPage;
            Map<String, String> params = new HashMap<>();
            params.put("cate_id", categoryId);
            params.put("page", "" + currentPage);
            params.put("ppn", "" + pageSize);

            // Category, page size and page number travel in the query string of a GET request.
            String url = API.getRequestURL("article/lists") + "?cate_id=" + categoryId + "&ppn=" + pageSize + "&page=" + currentPage;
            RequestManager.getInstance().get(url, NewsDataPo.NewsContentPo.class, new RequestListener<NewsDataPo.NewsContentPo>() {
                @Override
                public void onLoading() {
                    isLoading = true;
                    // Only the very first page load covers the list with the loading view; a
                    // refresh relies on the pull spinner.
                    if (currentPage == 1 && !isRefresh) {
                        showEmptyStatusView(EmptyStatus.LOADING);
                        listView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onSuccess(NewsDataPo.NewsContentPo response) {
                    // A response that arrives after the fragment has left its activity is ignored,
                    // so no view is touched.
                    if (getActivity() == null) {
                        return;
                    }
                    isLoading = false;
                    hideLoadMoreView();
                    showEmptyStatusView(EmptyStatus.LOAD_SUCCESS);
                    listView.setVisibility(View.VISIBLE);
                    // A missing body keeps the current items, and the error view appears only if
                    // nothing is listed yet.
                    if (response == null || response.data == null) {
                        if (mAdapter.getCount() == 0) {
                            showEmptyStatusView(EmptyStatus.LOAD_FAILED);
                        }
                        pullRefreshLayout.setRefreshing(false);
                        isRefresh = false;
                        return;
                    }
                    // A refresh replaces the old items only now that data has arrived.
                    if (isRefresh) {
                        data.clear();
                    }
                    isRefresh = false;
                    pullRefreshLayout.setRefreshing(false);
                    // An empty first page shows the not-found view instead of an empty list.
                    if (currentPage == 1 && response.data.size() == 0) {
                        mAdapter.notifyDataSetChanged();
                        showEmptyStatusView(EmptyStatus.NOT_FOUND);
                        return;
                    }
                    // A full page means more may follow: after page 1 returns 20 items nextPage
                    // becomes 2. A shorter page leaves nextPage equal to currentPage, so reaching
                    // the end loads nothing more.
                    if (response.data.size() == pageSize) {
                        nextPage = currentPage + 1;
                    } else {
                        hideLoadMoreView();
                    }
                    data.addAll(response.data);
                    mAdapter.setData(data);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    isLoading = false;
                    // A failed first page shows the error view; later failures keep the loaded
                    // items.
                    if (currentPage == 1) {
                        showEmptyStatusView(EmptyStatus.LOAD_FAILED);
                    }
                    // Stepping back reopens the failed page: if page 3 fails, currentPage drops to
                    // 2 while nextPage stays 3, so the next scroll to the end asks for page 3
                    // again.
                    currentPage--;
                    hideLoadMoreView();
                    pullRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    public void showEmptyStatusView(EmptyStatus emptyStatus) {
        // Returns quietly while mEmptyView is null, as after the binder's unbind.
        if (mEmptyView == null) return;
        switch (emptyStatus) {
            case LOADING:
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.show();
                mEmptyView.showProgressBar();
                mEmptyView.hideNoticeView();
                break;
            case LOAD_SUCCESS:
                // Removes the overlay entirely so the list underneath can be seen.
                mEmptyView.hide();
                mEmptyView.setVisibility(View.GONE);

                break;
            case LOAD_FAILED:
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.show();
                mEmptyView.hideProgressBar();
                mEmptyView.showNoticeView();
                mEmptyView.setTopText(R.string.net_error_top_empty_notice);
                mEmptyView.setNoticeImg(R.drawable.icon_no_network);
                break;
            case NOT_FOUND:
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.hideProgressBar();
                mEmptyView.showNoticeView();
                mEmptyView.setTopText("没有找到相应的信息");
                mEmptyView.setNoticeImg(R.drawable.report_default);
                mEmptyView.setBottomText(null);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initViewProperty, so the bus stops delivering events to this
        // fragment once its view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted EyeEvent; redrawing the rows rebinds
     * them, and the root background is switched to match.
     */
    public void onEventMainThread(EyeEvent event) {
        if (event instanceof EyeEvent) {
            mAdapter.notifyDataSetChanged();
            switchEye(event.isSwitchEye);
        }
    }

    private void switchEye(boolean switchEye) {
        // Eye mode paints the root with color_eye, otherwise with color_eye_white.
        viewRoot.setBackgroundColor(switchEye ? getResources().getColor(R.color.color_eye) : getResources().getColor(R.color.color_eye_white));
    }
}
