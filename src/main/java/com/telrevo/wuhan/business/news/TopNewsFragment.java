/*
 * Shows a news list in which one ListView holds, in one shared list, an optional banner entry, a
 * category tab entry and pages of articles. refresh resets paging and then either fetches banner
 * data first (non-topic types) or goes straight to the tabs; both paths end in loadData, which
 * requests one page of articles for categoryId and appends it. currentPage and nextPage gate
 * paging. setTypeId must be called before initData, because refresh and addTabData call
 * typeId.equals. An EventBus subscription, registered in initViewProperty and dropped in
 * onDestroyView, changes the background colour and the category.
 */
package com.telrevo.wuhan.business.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.telrevo.wuhan.business.CategoryDataModel;
import com.telrevo.wuhan.business.category.bean.CategoryPo;
import com.telrevo.wuhan.business.news.data.NewsDataPo;
import com.telrevo.wuhan.business.news.views.NewsAdapter;
import com.telrevo.wuhan.framework.BaseFragment;
import com.telrevo.wuhan.framework.SharedFragmentActivity;
import com.telrevo.wuhan.framework.event.BaseEvent;
import com.telrevo.wuhan.framework.event.EyeEvent;
import com.telrevo.wuhan.framework.event.SortChangeEvent;
import com.telrevo.wuhan.framework.http.API;
import com.telrevo.wuhan.framework.http.RequestListener;
import com.telrevo.wuhan.framework.http.RequestManager;
import com.telrevo.wuhan.support.common.CommonEmptyView;
import com.telrevo.wuhan.support.common.EmptyStatus;
import com.telrevo.wuhan.support.util.JumpActivityManager;
import com.telrevo.wuhan.support.util.NetUtil;
import com.telrevo.wuhan.support.util.PhoneUtil;
import com.telrevo.wuhan.support.util.PreferenceManager;
import com.telrevo.wuhan.support.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 顶部工具栏的新闻fragment
 */
public class TopNewsFragment extends BaseFragment {
    @Bind(R.id.view_root)
    View viewRoot;
    @Bind(R.id.swipeRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.empty_view)
    CommonEmptyView mEmptyView;
    //加载更多的底部布局
    private View LoadMoreLayout;
    private NewsAdapter mAdapter;

    /**
     * currentPage is the last page requested (0 before any), and nextPage is the next page
     * allowed. A request goes out only while currentPage < nextPage, so once a short page leaves
     * the two equal, paging stops.
     */
    private int currentPage = 0;
    private int nextPage = 1;
    private int pageSize = 20;
    /**
     * lastIndex is the ListView position of the last visible row, footer included, and is updated
     * on every scroll.
     */
    private int lastIndex = 0;
    private int visibleCount = 0;

    /**
     * True from onLoading until success or error, so the scroll listener does not start a second
     * request while one is in flight.
     */
    private boolean isLoading = false;
    private String title;

    /**
     * Backing list for the adapter: it is cleared on refresh, then the banner entry (type 1), the
     * tab entry (type 2) and articles (type 0) are appended in that order.
     */
    private List<NewsDataPo.NewsPo> data;
    /**
     * Set by refresh and cleared by the next article response; while it is set, the load-more
     * footer and the full-screen loading state stay hidden.
     */
    private boolean isRefresh;
    private String typeId;
    /**
     * Empty until addTabData adopts the first tab's id, or replaced by a SortChangeEvent; it is
     * sent as cate_id with every article request.
     */
    private String categoryId;

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        //获取标题名称
        title = args != null ? args.getString("intent_key_name") : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_news_list);
    }

    @Override
    public void initViewProperty() {
        initListRootView();//初始化listview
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
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // Applies the saved eye-mode background at startup; later changes arrive as an EyeEvent.
        boolean isSwitchEye = PreferenceManager.getBoolean("switch_eye", false);
        switchEye(isSwitchEye);

    }

    private void initListRootView() {
        //加载更多的布局
        LoadMoreLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_load_more_bottom, null);
        mAdapter = new NewsAdapter(getActivity());
        // The footer is added before setAdapter, which older platform versions require; it is
        // never removed, only hidden and shown.
        listView.addFooterView(LoadMoreLayout);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page once scrolling stops with the footer as the last visible
                // row. Because the footer sits after the adapter's rows, its position equals
                // mAdapter.getCount(); with 22 rows, for example, the footer is position 22.
                if (scrollState == SCROLL_STATE_IDLE && lastIndex == mAdapter.getCount() && currentPage < nextPage && !isLoading) {
                    loadData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleCount = visibleItemCount;
                // For example, a first visible position of 15 with 8 visible rows gives 22.
                lastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
        //默认隐藏
        hideLoadMoreView();
    }

    /**
     * 显示加载更多视图
     */
    private void showLoadMoreView() {
        LoadMoreLayout.setVisibility(View.VISIBLE);
        LoadMoreLayout.setBackgroundResource(R.color.colorTranslucent);
    }

    private void hideLoadMoreView() {
        // INVISIBLE rather than GONE, so the footer keeps its space at the end of the list.
        LoadMoreLayout.setVisibility(View.INVISIBLE);
        LoadMoreLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void initData() {
        data = new ArrayList<>();
        // With no network, the first load is skipped and the failure view appears; its refresh
        // button then retries through refresh.
        if (!NetUtil.checkNetWrokAvailable(getActivity())) {
            showEmptyStatusView(EmptyStatus.LOAD_FAILED);
        } else {
            refresh();
        }
    }

    /**
     * 加载文章分类数据
     */
    private void loadCategoryData() {
        // The ad response becomes the banner entry. Success and error both rebuild the list in the
        // same order, so a failed ad request still loads the tabs and articles.
        RequestManager.getInstance().get(API.getRequestURL("ad/lists"), NewsDataPo.NewsContentPo.class, new RequestListener<NewsDataPo.NewsContentPo>() {
            @Override
            public void onLoading() {
                showWaitingDialog();
            }

            @Override
            public void onSuccess(NewsDataPo.NewsContentPo response) {
                dismissWaitingDialog();
                data.clear();
                // The banner entry is added only when the response holds at least one item.
                if (response.data != null && response.data.size() > 0) {
                    NewsDataPo.NewsPo newsPo = new NewsDataPo.NewsPo();
                    newsPo.type = 1;
                    newsPo.data = response.data;
                    data.add(newsPo);
                }
                addTabData();
                loadData();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissWaitingDialog();
                data.clear();
                addTabData();
                loadData();
            }
        });
    }

    /**
     * Appends the tab entry and marks one tab as checked: the first tab when no category is chosen
     * yet, otherwise the tab whose id matches categoryId. If the tab list is null or empty, the
     * entry is still added and categoryId is left unchanged.
     */
    private void addTabData() {
        NewsDataPo.NewsPo newsPo = new NewsDataPo.NewsPo();
        newsPo.type = 2;
        //专题频道的分类和其他的不同
        if (typeId.equals(CategoryDataModel.TOPIC_CATEGORY_ID)) {
            newsPo.tabData = CategoryDataModel.getTopicTabdata();
        } else {
            newsPo.tabData = CategoryDataModel.getTopTabdata();
        }
        if (newsPo.tabData != null && newsPo.tabData.size() > 0) {
            if (StringUtil.isEmpty(categoryId)) {
                newsPo.tabData.get(0).setChecked(true);
                // Adopting the first tab's id here gives the first article request its cate_id.
                categoryId = String.valueOf(newsPo.tabData.get(0).id);
            } else {
                for (int i = 0; i < newsPo.tabData.size(); i++) {
                    CategoryPo categoryPo = newsPo.tabData.get(i);
                    // categoryId is parsed as an integer, so a non-numeric value throws
                    // NumberFormatException.
                    if (Integer.valueOf(categoryId) == categoryPo.id) {
                        categoryPo.setChecked(true);
                    } else {
                        categoryPo.setChecked(false);
                    }
                }

            }
        }
        data.add(newsPo);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NewsDataPo.NewsPo newsPo = mAdapter.getItem(position);
            // Only article rows (type 0) react to a click; banner and tab rows are ignored here.
            if (newsPo.type == 0) {//需要的是文章类型
                // function_type 1 hands off to JumpActivityManager; any other value opens the
                // article in NewsWebFragment with the bundle built below.
                if (newsPo.function_type == 1) {//跳转到入口
                    JumpActivityManager.getInstance().jumRuKouActivity(getContext());
                } else {
                    Bundle bundle = new Bundle();
                    //id+秘钥
                    String imeiKey = PhoneUtil.getImeiId(AppApplication.context) + "<API_SECRET>";
                    // The web screen receives the article's url, id, like and collect flags, cover
                    // and title under these keys.
                    bundle.putString("load_url", newsPo.url);
                    bundle.putString("intent_key_id", newsPo.id);
                    bundle.putBoolean("is_like", newsPo.is_like);
                    bundle.putBoolean("is_collect", newsPo.is_collect);
                    bundle.putString("intent_key_avatar", newsPo.cover);
                    bundle.putString("intent_key_title", newsPo.title);
                    SharedFragmentActivity.startFragmentActivity(getActivity(), NewsWebFragment.class, bundle);
                }
            }
        }
    };

    /**
     * Resets paging so that loadData's gate (currentPage 0 < nextPage 1) admits page 1. The topic
     * type has no banner, so it rebuilds data at once; other types rebuild it inside the ad
     * request's callbacks.
     */
    private void refresh() {
        isRefresh = true;
        currentPage = 0;
        nextPage = 1;
        if (typeId.equals(CategoryDataModel.TOPIC_CATEGORY_ID)) {
            data.clear();
            addTabData();
            loadData();
        } else {
            loadCategoryData();
        }
    }

    /**
     * 加载列表数据
     */
    private void loadData() {
        // The network is checked again for every page; on failure the failure view appears and the
        // paging counters stay unchanged.
        if (!NetUtil.checkNetWrokAvailable(getActivity())) {
            showEmptyStatusView(EmptyStatus.LOAD_FAILED);
            return;
        }
        // Rejects repeated or past-the-end requests: after a short page, nextPage stays equal to
        // currentPage.
        if (currentPage >= nextPage) {
            return;
        }
        // The footer spinner appears only for pages after the first, and never during a pull
        // refresh.
        if (currentPage < nextPage && !isRefresh) {
            if (currentPage != 0) {
                showLoadMoreView();
            }
        }
        // The page is claimed before the request so that the check above rejects repeated calls;
        // onError rolls it back by one.
        currentPage = nextPage;
        Map<String, String> params = new HashMap<String, String>();
        params.put("cate_id", "" + categoryId);
        params.put("page", "" + currentPage);
        params.put("ppn", "" + pageSize);
        // For example, categoryId 7 on page 2 gives the article/lists URL with
        // cate_id=7&ppn=20&page=2.
        String requestUrl = API.getRequestURL("article/lists") + "?cate_id=" + categoryId
                + "&ppn=" + pageSize + "&page=" + currentPage;
        RequestManager.getInstance().get(requestUrl, NewsDataPo.NewsContentPo.class, new RequestListener<NewsDataPo.NewsContentPo>() {
            @Override
            public void onLoading() {
                isLoading = true;
                // Only a first-page load that is not a pull refresh hides the list behind the
                // loading view.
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
                // A null body keeps the current rows; the failure view appears only when the
                // adapter has nothing to show.
                if (response == null || response.data == null) {
                    if (mAdapter.getCount() == 0) {
                        showEmptyStatusView(EmptyStatus.LOAD_FAILED);
                    }
                    isRefresh = false;
                    pullRefreshLayout.setRefreshing(false);
                    return;
                }
                isRefresh = false;
                pullRefreshLayout.setRefreshing(false);
                // An empty first page sets the not-found state, but data still holds the tab entry
                // from addTabData, so the size check below switches the view back to success.
                if (currentPage == 1 && response.data.size() == 0) {
                    showEmptyStatusView(EmptyStatus.NOT_FOUND);
                } else {
                    //当前数据完整则还需要请求新数据
                    if (response.data.size() == pageSize) {
                        nextPage = currentPage + 1;
                    } else {
                        hideLoadMoreView();
                    }
                    for (int i = 0; i < response.data.size(); i++) {
                        //需要的是文章类型
                        response.data.get(i).type = 0;
                    }
                    data.addAll(response.data);
                }
                if (data.size() > 0) {
                    showEmptyStatusView(EmptyStatus.LOAD_SUCCESS);
                }
                // The whole accumulated list is handed over on every page, not just the new items.
                mAdapter.setData(data);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                isLoading = false;
                // Only a failed first page shows the failure view; later pages keep the existing
                // rows.
                if (currentPage == 1) {
                    showEmptyStatusView(EmptyStatus.LOAD_FAILED);
                }
                // Rolls back the page claimed before the request, so the same page is requested
                // again on the next scroll to the end. For example, if page 3 fails, currentPage
                // returns to 2 while nextPage stays 3.
                currentPage--;
                hideLoadMoreView();
                pullRefreshLayout.setRefreshing(false);
            }

        });
    }


    /**
     * 设置emptyView的状态
     *
     * @param status
     */
    public void showEmptyStatusView(EmptyStatus status) {
        // Does nothing while the bound empty view is null.
        if (mEmptyView == null) {
            return;
        }
        // LOADING and LOAD_FAILED make the view visible, LOAD_SUCCESS removes it from layout with
        // GONE, and NOT_FOUND shows a fixed message with the bottom text cleared.
        switch (status) {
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
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initViewProperty.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted BaseEvent. An EyeEvent redraws the
     * rows and recolours the root. A SortChangeEvent is handled only while the fragment is not
     * hidden and only when its category differs from the current one; it then resets paging and
     * reloads for the new category.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof EyeEvent) {
            EyeEvent eyeEvent = (EyeEvent) event;
            mAdapter.notifyDataSetChanged();
            switchEye(eyeEvent.isSwitchEye);
        } else if (event instanceof SortChangeEvent && !isHidden()) {
            SortChangeEvent sortChangeEvent = (SortChangeEvent) event;
            if (!sortChangeEvent.categoryId.equals(categoryId)) {
                categoryId = sortChangeEvent.categoryId;
                refresh();
            }

        }
    }

    /**
     * 切换背景色
     *
     * @param isSwitch
     */
    private void switchEye(boolean isSwitch) {
        // true selects color_eye and false selects color_eye_white for the root view.
        viewRoot.setBackgroundColor(isSwitch ? getResources().getColor(R.color.color_eye) : getResources().getColor(R.color.color_eye_white));
    }
}
