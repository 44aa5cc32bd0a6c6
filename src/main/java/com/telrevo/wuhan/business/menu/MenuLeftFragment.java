/*
 * Shows a left menu of four fixed entries, each of which opens a web page in a shared fragment
 * activity, and recolours itself when the eye-care setting changes. initViewProperty creates the
 * adapter, so initData must run after it. initViewProperty also registers on the default EventBus,
 * and onDestroyView undoes that. The eye-care state is read from preferences once at setup, and
 * after that it arrives as EyeEvents.
 */
package com.telrevo.wuhan.business.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.common.CommonWebViewFragment;
import com.telrevo.wuhan.business.menu.data.MenuInfoPo;
import com.telrevo.wuhan.business.menu.view.ViewHolderMenu;
import com.telrevo.wuhan.framework.BaseFragment;
import com.telrevo.wuhan.framework.SharedFragmentActivity;
import com.telrevo.wuhan.framework.event.EyeEvent;
import com.telrevo.wuhan.framework.view.HolderViewAdapter;
import com.telrevo.wuhan.support.util.PreferenceManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuLeftFragment extends BaseFragment {

    @Bind(R.id.view_root)
    View viewRoot;
    @Bind(R.id.id_listview_categories)
    ListView mCategories;
    private HolderViewAdapter holderViewAdapter;

    @Bind(R.id.text_title)
    TextView textTitle;

    /**
     * initData walks the titles and reads the icon at the same index, so mMenuIcons needs at least
     * as many entries, in the same order. The click switch assumes positions 0 to 3 follow this
     * order.
     */
    private List<String> mMenuDatas = Arrays.asList("信息公开",
            "党纪法规", "监督举报", "关于我们");
    private List<Integer> mMenuIcons = Arrays.asList(R.drawable.icon_left_msg, R.drawable.icon_left_book,
            R.drawable.icon_left_report, R.drawable.icon_left_info);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_left_menu);
    }

    @Override
    public void initViewProperty() {
        holderViewAdapter = new HolderViewAdapter(getActivity());
        holderViewAdapter.setHolderViews(ViewHolderMenu.class);
        mCategories.setAdapter(holderViewAdapter);
        mCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // These defaults only matter for a position outside 0 to 3, which falls to default
                // and opens the first entry's page.
                String title = "信息公开";
                String webUrl = "http://www.portal.example/zw/";
                switch (position) {
                    case 0:

                        title = "信息公开";
                        webUrl = "http://www.portal.example/zw/";
                        break;
                    case 1:
                        title = "党纪法规";
                        webUrl = "http://www.portal.example/dj/";
                        break;
                    case 2:
                        title = "监督举报";
                        webUrl = "http://www.portal.example/jb/";
                        break;
                    case 3:
                        title = "关于我们";
                        webUrl = "http://www.portal.example/aboutus/201505/t20150527_584924.shtml";
                        break;
                    default:
                        break;

                }
                // The title and URL reach CommonWebViewFragment through this bundle, passed to
                // startFragmentActivity.
                Bundle bundle = new Bundle();
                bundle.putString("intent_key_title", title);
                bundle.putString("load_url", webUrl);
                SharedFragmentActivity.startFragmentActivity(MenuLeftFragment.this.getActivity(), CommonWebViewFragment.class, bundle);
            }
        });

        EventBus.getDefault().register(this);

        // The flag is false when it has never been saved, which gives the plain colours.
        boolean isSwitchEye = PreferenceManager.getBoolean("switch_eye", false);
        switchEye(isSwitchEye);
    }

    /**
     * Needs holderViewAdapter to exist already, which is why initViewProperty calls it only after
     * creating the adapter. notifyDataSetChanged makes the list redraw its rows after the colour
     * change.
     */
    private void switchEye(boolean isSwitch) {
        viewRoot.setBackgroundColor(isSwitch ? getResources().getColor(R.color.color_eye) : getResources().getColor(R.color.color_eye_white));
        textTitle.setTextColor(isSwitch ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray_mm));
        holderViewAdapter.notifyDataSetChanged();

    }

    @Override
    public void initData() {

        // Builds one MenuInfoPo per title, for example index 2 pairs the third title with
        // icon_left_report.
        List<MenuInfoPo> menuInfoPos = new ArrayList<>();
        for (int i = 0; i < mMenuDatas.size(); i++) {
            MenuInfoPo menuInfoPo = new MenuInfoPo();
            menuInfoPo.iconId = mMenuIcons.get(i);
            menuInfoPo.title = mMenuDatas.get(i);
            menuInfoPos.add(menuInfoPo);
        }
        holderViewAdapter.setData(menuInfoPos);
        holderViewAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register in initViewProperty; otherwise events would keep reaching a fragment
        // whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted EyeEvent, including those from the
     * right menu's eye toggle, so the views can be touched directly.
     */
    public void onEventMainThread(EyeEvent event) {

        if (event instanceof EyeEvent) {
            switchEye(event.isSwitchEye);
        }
    }

}
