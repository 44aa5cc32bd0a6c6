/*
 * Drives a news search screen where the input box switches between a tag cloud of past keywords,
 * read from a local history table, and a paged result list. A keyboard search, a history tag tap
 * or the empty view's retry button calls refresh, which resets paging and enters loadData.
 * Scrolling to the footer calls loadData again for the next page. loadData records the keyword in
 * history, then issues a GET whose callbacks update the shared data list, the paging counters and
 * the status overlay. currentPage, nextPage, isRefresh and isLoading are shared between the scroll
 * listener and these callbacks, and together they decide whether another page may be requested.
 */
package com.telrevo.wuhan.business.search;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.telrevo.wuhan.AppApplication;
import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.news.NewsWebFragment;
import com.telrevo.wuhan.business.news.data.NewsDataPo;
import com.telrevo.wuhan.business.news.views.ViewHolderNewsItem;
import com.telrevo.wuhan.framework.BaseFragment;
import com.telrevo.wuhan.framework.SharedFragmentActivity;
import com.telrevo.wuhan.framework.db.table.SearchHistoryDao;
import com.telrevo.wuhan.framework.db.table.SearchHistoryInfo;
import com.telrevo.wuhan.framework.http.API;
import com.telrevo.wuhan.framework.http.RequestListener;
import com.telrevo.wuhan.framework.http.RequestManager;
import com.telrevo.wuhan.framework.view.HolderViewAdapter;
import com.telrevo.wuhan.support.common.CommonEmptyView;
import com.telrevo.wuhan.support.common.EmptyStatus;
import com.telrevo.wuhan.support.util.NetUtil;
import com.telrevo.wuhan.support.util.PhoneUtil;
import com.telrevo.wuhan.support.util.StringUtil;
import com.telrevo.wuhan.support.util.ViewUtil;
import com.telrevo.wuhan.support.widget.CustomActionBar;
import com.telrevo.wuhan.support.widget.slidebar.CustomEditText;
import com.telrevo.wuhan.support.widget.tagview.Tag;
import com.telrevo.wuhan.support.widget.tagview.TagGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFragment extends BaseFragment implements CustomActionBar.BackListener{
    @Bind(R.id.mCustomActionBar)
    CustomActionBar customActionBar;
    @Bind(R.id.text_search)
    CustomEditText textSearch;
    @Bind(R.id.view_history)
    View viewHistory;
    @Bind(R.id.tag_group)
    TagGroup tagGroup;
    @Bind(R.id.view_result_list)
    View viewResultList;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.empty_view)
    CommonEmptyView mEmptyView;

    private HolderViewAdapter mAdapter;
    private List<NewsDataPo.NewsPo> data;

    /**
     * Set by refresh and cleared only after a successful response that carries data; while it is
     * true, the list is emptied on load and the load-more footer is not shown.
     */
    private boolean isRefresh;
    private String keyword;     //第一页时取输入框的关键字，翻页沿用

    /**
     * currentPage is the page last requested (0 before any) and nextPage is the next page the
     * server is known to have; a further load is allowed only while currentPage < nextPage.
     * Example: page 1 returns 20 rows, so nextPage becomes 2; page 2 returns 7 rows, so nextPage
     * stays 2 and paging stops.
     */
    private int currentPage = 0;
    private int  nextPage = 1;
    /**
     * Sent as the ppn query value, and also the full-page size that signals more pages may follow.
     */
    private int pageSize = 20;
    /**
     * Adapter index of the last visible row, set in onScroll; it equals mAdapter.getCount() only
     * when the footer row is on screen.
     */
    private int lastIndex = 0;
    private int visibleCount = 0;
    /**
     * True from onLoading until success or error, which keeps the scroll listener from starting a
     * second request.
     */
    private boolean isLoading = false;

    /**
     * Static, so the last loaded keyword list is shared by every instance and kept when the
     * history table comes back empty.
     */
    private static String[] historyKeywords = new String[]{};

    //加载更多view布局
    private View LoadMoreLayout;

    private SearchHistoryDao searchHistoryDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_search);
    }

    @Override
    public void initViewProperty() {
        customActionBar.setBackListener(SearchFragment.this);
        searchHistoryDao = new SearchHistoryDao(getActivity());

        // Switches panels on every edit: non-empty text shows the result list, while empty text
        // shows the history panel and reloads it from the table.
        textSearch.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs before afterTextChanged for each edit, so temp holds the
                // current text when it is read below.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (temp.length() > 0){
                    viewResultList.setVisibility(View.VISIBLE);
                    viewHistory.setVisibility(View.GONE);
                }else {
                    viewResultList.setVisibility(View.GONE);
                    viewHistory.setVisibility(View.VISIBLE);
                    updateHistory();
                }
            }
        });

        textSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    refresh();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search starts.
                return false;
            }
        });

        initListRootView();

        //设置刷新按钮点击监听器
        mEmptyView.setRefreshBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String keyword) {
                // setText fires the text watcher first, which shows the result panel, and refresh
                // then reads this keyword back from the box.
                textSearch.setText(keyword);
                refresh();
            }
        });

        // The box starts empty, so the history panel is the initial view.
        viewHistory.setVisibility(View.VISIBLE);
        viewHistory.setFocusable(true);
    }

    @Override
    public void initData() {
        data = new ArrayList<>();
        updateHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void updateHistory(){
        // Rows come ordered by update time. The tag group is rebuilt only when at least one row
        // exists; otherwise the previous tags stay on screen.
        List<SearchHistoryInfo> list = searchHistoryDao.findAllOrderByUpdatedAt();
        if (null != list && list.size() > 0){
            historyKeywords = new String[list.size()];
            for (int i = 0; i < list.size(); i++){
                SearchHistoryInfo searchHistoryInfo = list.get(i);
                historyKeywords[i]=searchHistoryInfo.getKeyword();
            }
            tagGroup.setTags(historyKeywords);
        }

    }

    /**
     * Builds a tag for the given name with a fixed border width, fill colour, pressed fill, border
     * colour and text colour.
     */
    private Tag getTag(String name){
        Tag tag=new Tag(name);
        tag.layoutBorderSize=0.5f;
        tag.layoutColor=Color.parseColor("#ffffffff");
        tag.layoutColorPress=Color.parseColor("#b1b3b7");
        tag.layoutBorderColor=Color.parseColor("#7b7474");
        tag.tagTextColor=Color.parseColor("#666666");
        return tag;
    }

    //初始化listView
    private void initListRootView() {
        // The footer belongs to the list view, not the adapter, so mAdapter.getCount() counts only
        // news rows while the list has one extra row.
        LoadMoreLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_load_more_bottom, null);
        mAdapter = new HolderViewAdapter(getActivity());
        mAdapter.setHolderViews(ViewHolderNewsItem.class);
        listView.addFooterView(LoadMoreLayout);
        listView.setAdapter(mAdapter);
        //设置listView点击监听器
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged (AbsListView absListView,int scrollState) {

                // Loads the next page when scrolling stops with the footer visible, more pages
                // remain and no request is running. Example: with 20 rows, a first visible row of
                // 12 and 9 visible rows give lastIndex 20, which equals the count of 20, so the
                // next page is requested.
                if (scrollState == SCROLL_STATE_IDLE && lastIndex == mAdapter.getCount() && currentPage < nextPage && !isLoading) {
                    loadData();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleCount = visibleItemCount;
                lastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
        hideLoadMoreView();
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {


        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The list has no header rows, so the click position indexes the adapter directly.
            NewsDataPo.NewsPo po = (NewsDataPo.NewsPo) mAdapter.getItem(position);
            Bundle b = new Bundle();
            String token = PhoneUtil.getImeiId(AppApplication.context) + "API_SECRET_PLACEHOLDER";
            // Hands the article's url, id, like and collect flags, cover and title to the news web
            // screen, opened in a shared host activity.
            b.putString("load_url", po.url);
            b.putString("intent_key_id", po.id);
            b.putBoolean("is_like", po.is_like);
            b.putBoolean("is_collect", po.is_collect);
            b.putString("intent_key_avatar", po.cover);
            b.putString("intent_key_title", po.title);
            SharedFragmentActivity.startFragmentActivity(getActivity(), NewsWebFragment.class, b);
        }
    };

    //显示加载更多view
    private void showLoadMoreView(){
        LoadMoreLayout.setVisibility(View.VISIBLE);
        LoadMoreLayout.setBackgroundResource(R.color.colorTranslucent);
    }

    //隐藏加载更多view
    private void hideLoadMoreView(){
        // INVISIBLE keeps the footer's space in the list, so its row can still scroll into view
        // and meet the lastIndex check.
        LoadMoreLayout.setVisibility(View.INVISIBLE);
        LoadMoreLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }


    //刷新内部调用
    private void refresh(){
        // Resetting to page 0 with nextPage 1 makes loadData reread the keyword from the box and
        // request page 1.
        isRefresh = true;
        currentPage = 0;
        nextPage = 1;
        loadData();
    }

    //加载数据
    private void loadData(){
        // Only a fresh search reads the box; later pages reuse the stored keyword even if the text
        // has changed since.
        if (currentPage == 0) {
            keyword = textSearch.getText().toString();
        }
        // An empty keyword stops here with a toast asking for one, before the history table or
        // paging state is touched.
        if (StringUtil.isEmpty(keyword)){
            showToast("请输入搜索的关键字");
            return;
        }
        ViewUtil.hideSoftKeyboard(textSearch);
        // Upserts the keyword into history: an existing row with the same keyword is updated in
        // place, so the keyword is never stored twice.
        SearchHistoryInfo searchHistoryInfo = searchHistoryDao.findBy("keyword", keyword);
        long result = 0;
        if (searchHistoryInfo == null){
            searchHistoryInfo = new SearchHistoryInfo();
            searchHistoryInfo.setKeyword(keyword);
            result = searchHistoryDao.insert(searchHistoryInfo);
        }else {
            searchHistoryInfo.setKeyword(keyword);
            result = searchHistoryDao.update(searchHistoryInfo);
        }

        if(result > 0){
            Log.e("ggb", "insert result is " + result);
        }
        // Without a network the failure view is shown and the paging counters are left as they
        // were, so the same page is requested on the next attempt.
        if (!NetUtil.checkNetWrokAvailable(getActivity())){
            showEmptyStatusView(EmptyStatus.LOAD_FAILED);
        }else {
            if (currentPage < nextPage) {
                // The load-more footer appears only for later pages of a search, never for a
                // refresh or a first page.
                if (currentPage < nextPage && !isRefresh && currentPage != 0) {
                    showLoadMoreView();
                }
                // Advanced before the request so the callbacks see the page being fetched; onError
                // rolls this back.
                currentPage = nextPage; //当前页设为下一页
                //int currentPage to String ,do httpget
                Map<String, String> params = new HashMap<>();
                params.put("page", currentPage +"");
                params.put("ppn", pageSize + "");
                params.put("keyword", keyword);
                // The keyword is URI-encoded into the query string together with the page size and
                // page number.
                String url = API.getRequestURL("article/lists") + "?keyword="+ Uri.encode(keyword) +"&ppn=" + pageSize + "&page=" + currentPage;
                RequestManager.getInstance().get(url, NewsDataPo.NewsContentPo.class, new RequestListener<NewsDataPo.NewsContentPo>() {
                    @Override
                    public void onLoading() {
                        isLoading = true;
                        // The full-screen loading state and hidden list appear only for page 1
                        // outside a refresh. A refresh instead empties the list at once, so old
                        // results disappear while the new ones load.
                        if (currentPage == 1 && !isRefresh) {
                            showEmptyStatusView(EmptyStatus.LOADING);
                            listView.setVisibility(View.INVISIBLE);
                        }
                        if (isRefresh){
                            data.clear();
                            mAdapter.setData(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onSuccess(NewsDataPo.NewsContentPo response) {
                        isLoading = false;
                        hideLoadMoreView();
                        showEmptyStatusView(EmptyStatus.LOAD_SUCCESS);
                        listView.setVisibility(View.VISIBLE);
                        hideLoadMoreView();
                        // A null body or null data leaves isRefresh set and the paging counters
                        // unchanged.
                        if (response != null && response.data != null) {
                            if (isRefresh){
                                data.clear();
                            }
                            isRefresh = false;
                            // An empty first page means no match. An empty later page adds nothing
                            // and leaves nextPage as it was, which ends paging.
                            if (currentPage == 1 && response.data.size() == 0) {
                                showEmptyStatusView(EmptyStatus.NOT_FOUND);
                            } else {
                                // Only a full page of pageSize rows advances nextPage; a shorter
                                // page ends paging, because currentPage then equals nextPage.
                                if (response.data.size() == pageSize) {
                                    nextPage = currentPage + 1;
                                } else {
                                    //代表加载到底部
                                    hideLoadMoreView();
                                }
                                data.addAll(response.data); //这里不能够直接使用赋值操作，不然在下拉的时候就会使原来的资源被覆盖掉
                                mAdapter.setData(data);
                                mAdapter.notifyDataSetChanged();
                            }
                        }else {
                            // Earlier pages stay on screen; the failure view replaces the list
                            // only when nothing has been loaded yet.
                            if (mAdapter.getCount() == 0)
                                showEmptyStatusView(EmptyStatus.LOAD_FAILED);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        isLoading = false;
                        // A failed later page keeps the loaded rows and shows no failure view.
                        if (currentPage == 1) {
                            showEmptyStatusView(EmptyStatus.LOAD_FAILED);
                        }
                        // Rolls back the advance made before the request, so currentPage <
                        // nextPage holds again and the next idle scroll at the end retries.
                        // Example: page 2 fails, so currentPage goes from 2 to 1 while nextPage
                        // stays 2.
                        currentPage--;
                        hideLoadMoreView();
                    }
                });
            }

        }

    }

    // 显示页面状态
    public void showEmptyStatusView(EmptyStatus status) {
        // Each state sets the overlay's visibility, progress bar, notice text and image;
        // LOAD_SUCCESS removes the overlay from layout so the list shows through.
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
            default:
                break;
        }
    }

    @Override
    public void back() {
        // The action bar's back button closes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
