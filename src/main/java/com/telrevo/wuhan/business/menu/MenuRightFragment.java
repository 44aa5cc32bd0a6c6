/*
 * Shows the right-hand settings menu: entries that open search and collections, toggles for music
 * and eye-care stored in preferences, and a login row that either logs out or opens login. Turning
 * eye-care on or off saves the flag, posts an EyeEvent and calls switchEye. switchEye recolours
 * the views and, except on the very first call ever, changes the window brightness and possibly
 * the system brightness. systemBrightness keeps the value captured before automatic brightness was
 * stopped, so it can be restored later.
 */
package com.telrevo.wuhan.business.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.bean.User;
import com.telrevo.wuhan.business.collection.CollectionFragment;
import com.telrevo.wuhan.business.search.SearchFragment;
import com.telrevo.wuhan.framework.BaseFragment;
import com.telrevo.wuhan.framework.SharedFragmentActivity;
import com.telrevo.wuhan.framework.event.EyeEvent;
import com.telrevo.wuhan.support.util.JumpActivityManager;
import com.telrevo.wuhan.support.util.Logger;
import com.telrevo.wuhan.support.util.PreferenceManager;
import com.telrevo.wuhan.support.util.ScreenUtil;
import com.telrevo.wuhan.support.util.ToastUtil;
import com.zcw.togglebutton.ToggleButton;

import de.greenrobot.event.EventBus;

public class MenuRightFragment extends BaseFragment {

    @Bind(R.id.view_root)
    View viewRoot;
    @Bind(R.id.view_search)
    View viewSearch;
    @Bind(R.id.view_collection)
    View viewCollection;
    @Bind(R.id.toggle_eye)
    ToggleButton toggleEye;
    @Bind(R.id.toggle_music)
    ToggleButton toggleButtonMusic;

    @Bind(R.id.text_search)
    TextView textSearch;
    @Bind(R.id.text_collection)
    TextView textCollection;
    @Bind(R.id.text_eye)
    TextView textEye;
    @Bind(R.id.text_voice)
    TextView textVoice;
    @Bind(R.id.exituser)
    TextView exituser;
    @Bind(R.id.loginstate)
    TextView loginstate;

    // 停掉自动亮度前的系统亮度，关闭护眼或离开时恢复（-1 为未改动）
    private int systemBrightness = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_right_menu);
    }


    @Override
    public void initViewProperty() {

        EventBus.getDefault().register(this);

        toggleButtonMusic.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean b) {
                // The music flag is only stored here; nothing in this fragment reads it back
                // except to set the toggle.
                PreferenceManager.setBoolean("switch_music", b);

            }
        });

        toggleEye.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean b) {
                PreferenceManager.setBoolean("switch_eye", b);
                // This fragment is registered as well, so the posted event calls switchEye here a
                // second time through onEventMainThread.
                EventBus.getDefault().post(new EyeEvent(b));
                switchEye(b);
            }

        });

        // Restores the saved toggle positions; a flag that was never saved reads as off.
        boolean isSwitchMusic = PreferenceManager.getBoolean("switch_music", false);
        if (isSwitchMusic) {
            toggleButtonMusic.toggleOn();
        } else {
            toggleButtonMusic.toggleOff();
        }

        boolean isSwitchEye = PreferenceManager.getBoolean("switch_eye", false);
        if (isSwitchEye) {
            toggleEye.toggleOn();
        } else {
            toggleEye.toggleOff();
        }
        // Applies the saved state explicitly so the colours and brightness match the toggle at
        // setup.
        switchEye(isSwitchEye);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the labels are correct again after the login screen closes.
        if (User.getInsstance().userBean != null) {
            loginstate.setText("已登录");
            exituser.setText("退出登录");

        } else {
            loginstate.setText("未登录");
            exituser.setText("登录");
        }
    }

    private void switchEye(boolean isSwitch) {
        try {
            viewRoot.setBackgroundColor(isSwitch ? getResources().getColor(R.color.color_eye) : getResources().getColor(R.color.color_eye_white));
            textSearch.setTextColor(isSwitch ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray_mm));
            textCollection.setTextColor(isSwitch ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray_mm));
            textEye.setTextColor(isSwitch ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray_mm));
            textVoice.setTextColor(isSwitch ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray_mm));
            // brightness is left alone on the very first call
            boolean inited = PreferenceManager.getBoolean("APP_INITED_MENU_RIGHT", false);
            if (inited) {
                // The brightness is read before automatic brightness can be stopped below, so it
                // is the value to restore later.
                int currentValue = ScreenUtil.getScreenBrightness(getActivity());
                Logger.e("screen is value is " + currentValue);
                // The window gets brightness 20 when eye-care is on and 220 when it is off.
                ScreenUtil.setWindowBrightness(getActivity(), isSwitch ? 20 : 220);
                boolean isAutoBrightness = ScreenUtil.isAutoBrightness(getActivity());
                // Example: eye-care is turned on while auto brightness is on and the reading is
                // 150. systemBrightness becomes 150 and the system is set to 20. Turning it off
                // later finds auto already stopped, sets 220, then restores auto with 150 and
                // resets the field to -1.
                if (isAutoBrightness) {
                    systemBrightness = currentValue;
                    ScreenUtil.stopAutoBrightness(getActivity());
                    ScreenUtil.setSystemScreenBrightness(getActivity(), isSwitch ? 20 : 220);
                }
                if (!isSwitch && systemBrightness >= 0) {
                    ScreenUtil.startAutoBrightness(getActivity(), systemBrightness);
                    systemBrightness = -1;
                }
            } else {
                // The flag lives in preferences, so only the first call after the preferences are
                // empty skips the brightness change.
                PreferenceManager.setBoolean("APP_INITED_MENU_RIGHT", true);
            }

        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Opens the search screen with no arguments.
     */
    @OnClick(R.id.view_search)
    void clickSearch() {
        SharedFragmentActivity.startFragmentActivity(getActivity(), SearchFragment.class, null);
    }

    /**
     * Opens the collection screen with no arguments.
     */
    @OnClick(R.id.view_collection)
    void actionCollection() {
        SharedFragmentActivity.startFragmentActivity(getActivity(), CollectionFragment.class, null);
    }

    @OnClick(R.id.exituser)
    void exitUser() {
        // When logged in, clears the user, saves the now-null bean and updates the labels
        // directly, since onResume will not run here. When logged out, opens login, and onResume
        // refreshes the labels on return.
        if (User.getInsstance().userBean != null) {
            User.getInsstance().userBean = null;
            User.getInsstance().saveUserSettings(getContext(), User.getInsstance().userBean);
            ToastUtil.showToast(getContext(), "退出登录成功");
            loginstate.setText("未登录");
            exituser.setText("登录");
        } else {
            JumpActivityManager.getInstance().jumLoginActivity(getContext());
        }
    }


    @Override
    public void onDestroyView() {
        // If this fragment stopped automatic brightness and eye-care is still on, turns auto
        // brightness back on with the saved value before the view goes away.
        if (systemBrightness >= 0) {
            ScreenUtil.startAutoBrightness(getActivity(), systemBrightness);
        }
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each EyeEvent, including the one this fragment
     * posts itself.
     */
    public void onEventMainThread(EyeEvent event) {

        if (event instanceof EyeEvent) {
            switchEye(event.isSwitchEye);
        }
    }

    /**
     * Re-syncs the eye toggle with the saved flag; it does nothing when toggleEye is null, which
     * is the case before binding and after unbinding.
     */
    public void updateSwitch() {
        if (toggleEye != null) {
            boolean isSwitchEye = PreferenceManager.getBoolean("switch_eye", false);
            if (isSwitchEye) {
                toggleEye.toggleOn();
            } else {
                toggleEye.toggleOff();
            }
        }
    }
}
