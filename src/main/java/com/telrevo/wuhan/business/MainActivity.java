/*
 * Builds the home screen: a row of category tabs above a content area, two slide-out menus, and
 * bottom tabs that switch between news and the report page. Categories come first from
 * CategoryDataModel's local data. The server list is then sorted into that model and the tab row
 * is redrawn. Each category's fragment is created once, cached by id, and afterwards only hidden
 * or shown, so switching back keeps its state. The left and right menus are plain views toggled by
 * action bar callbacks, and at most one is open at a time.
 */
package com.telrevo.wuhan.business;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.category.bean.CategoryDataPo;
import com.telrevo.wuhan.business.category.bean.CategoryPo;
import com.telrevo.wuhan.business.menu.MenuLeftFragment;
import com.telrevo.wuhan.business.menu.MenuRightFragment;
import com.telrevo.wuhan.business.news.NewsFragment;
import com.telrevo.wuhan.business.news.TopNewsFragment;
import com.telrevo.wuhan.business.report.ReportFragment;
import com.telrevo.wuhan.business.report.ReportListFragment;
import com.telrevo.wuhan.business.update.Update;
import com.telrevo.wuhan.framework.BaseActivity;
import com.telrevo.wuhan.framework.SharedFragmentActivity;
import com.telrevo.wuhan.framework.http.API;
import com.telrevo.wuhan.framework.http.RequestListener;
import com.telrevo.wuhan.framework.http.RequestManager;
import com.telrevo.wuhan.support.widget.CustomActionBar;

import java.util.HashMap;
import java.util.Map;

/**
 * @topic 主页：栏目tab、左右菜单、底部新闻/举报tab
 */
public class MainActivity extends BaseActivity implements CustomActionBar.BackListener, CustomActionBar.MenuListener {

    private LinearLayout layoutChannels;
    private View viewMenuLeft;
    private View viewMenuRight;
    private MenuRightFragment menuRightFragment;
    private ReportFragment reportFragment = new ReportFragment();
    /**
     * Maps each category id to its fragment. It is filled lazily by showChannel and never cleared,
     * so a fragment lives as long as the activity.
     */
    private Map<Integer, Fragment> fragments = new HashMap<>();
    /**
     * The fragment now visible in fragment_content, which the next showContent hides. It is null
     * before the first switch.
     */
    private Fragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate sets the layout, then runs initViewProperty and initData, so the tabs
        // and the first channel exist before the update check starts.
        super.onCreate(savedInstanceState, R.layout.activity_main);
        new Update(this).update(true);
    }

    @Override
    public void initViewProperty() {
        CustomActionBar actionBar = (CustomActionBar) findViewById(R.id.mCustomActionBar);
        actionBar.setBackListener(this);
        actionBar.setMenuListener(this);
        layoutChannels = (LinearLayout) findViewById(R.id.layout_channels);
        viewMenuLeft = findViewById(R.id.menu_left);
        viewMenuRight = findViewById(R.id.menu_right);
        menuRightFragment = new MenuRightFragment();
        // Both menu fragments are added up front. The right one is kept in a field so its switch
        // can be refreshed each time that menu opens.
        getFragmentManager().beginTransaction().replace(R.id.menu_left, new MenuLeftFragment())
                .replace(R.id.menu_right, menuRightFragment).commit();
        // Both bottom tabs route their clicks to this activity's onClick.
        findViewById(R.id.tab_news).setOnClickListener(this);
        findViewById(R.id.tab_report).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Runs before the get(0) calls below, which need at least one category in the list.
        CategoryDataModel.handleNoNetData();
        showChannels();
        showChannel(CategoryDataModel.getCategorys().get(0));
        // The server reply only redraws the tab row and leaves the visible channel as it is. An
        // error leaves the local categories in place.
        RequestManager.getInstance().get(API.getRequestURL("article_cate/lists"), CategoryDataPo.class, new RequestListener<CategoryDataPo>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(CategoryDataPo response) {
                if (response != null && response.data != null) {
                    CategoryDataModel.sortCategory(response.data);
                    showChannels();
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void showChannels() {
        // Cleared first, so the second call after the server reply replaces the tabs instead of
        // appending to them.
        layoutChannels.removeAllViews();
        for (final CategoryPo categoryPo : CategoryDataModel.getCategorys()) {
            TextView tab = new TextView(this);
            tab.setText(categoryPo.name);
            tab.setPadding(12, 8, 12, 8);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChannel(categoryPo);
                }
            });
            layoutChannels.addView(tab);
        }
    }

    private void showChannel(CategoryPo categoryPo) {
        Fragment fragment = fragments.get(categoryPo.id);
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putInt("intent_key_id", categoryPo.id);
            args.putString("intent_key_name", categoryPo.name);
            // Categories 19 and 7 get a TopNewsFragment typed with the id as a string, and every
            // other category gets a NewsFragment. For example, the first tap on id 7 creates a
            // TopNewsFragment with type "7", and later taps reuse the cached instance.
            if (categoryPo.id == 19 || categoryPo.id == 7) {
                TopNewsFragment topNewsFragment = new TopNewsFragment();
                topNewsFragment.setTypeId(String.valueOf(categoryPo.id));
                fragment = topNewsFragment;
            } else {
                fragment = new NewsFragment();
            }
            fragment.setArguments(args);
            fragments.put(categoryPo.id, fragment);
        }
        showContent(fragment);
    }

    /**
     * 切换内容，已打开的栏目保留（隐藏）
     */
    private void showContent(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // A fragment added earlier is only shown again. Picking the current fragment hides and
        // shows it in one transaction, so it stays visible.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragment_content, fragment);
        }
        transaction.commit();
        currentFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the two bottom tabs reach here, so any id other than tab_news is treated as the
        // report tab.
        boolean isNews = v.getId() == R.id.tab_news;
        layoutChannels.setVisibility(isNews ? View.VISIBLE : View.GONE);
        if (isNews) {
            // Returning to news always opens the first category, not the one last viewed.
            showChannel(CategoryDataModel.getCategorys().get(0));
        } else {
            showContent(reportFragment);
        }
    }

    @Override
    public void back() {
        viewMenuRight.setVisibility(View.GONE);
        // Opening one menu closes the other, and each back press toggles the left menu.
        viewMenuLeft.setVisibility(viewMenuLeft.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void clickMenuOne() {
        viewMenuLeft.setVisibility(View.GONE);
        boolean show = viewMenuRight.getVisibility() != View.VISIBLE;
        viewMenuRight.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // The switch is refreshed only when the menu becomes visible.
            menuRightFragment.updateSwitch();
        }
    }

    @Override
    public void clickMenuTwo() {
        SharedFragmentActivity.startFragmentActivity(this, ReportListFragment.class, null);
    }
}
