/*
 * Runs the "双评议" vote, in which the user rates departments (keshi) grouped under units (danwei).
 * On creation it fetches the unit list from the server, and the adapter renders it. Tapping a unit
 * expands or collapses it. Tapping a department checks it, shows its intro and restores any rating
 * already given to it. The three buttons of the rating widget store 1, 2 or 3 in jieguomap under
 * the current department id. Submit needs at least 10 rated departments, posts the map as JSON and
 * then either closes or routes to the entry screen for the other vote.
 */
package com.telrevo.wuhan.business;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telrevo.wuhan.AppApplication;
import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.adapter.DanweiAndKeshiListAdapter;
import com.telrevo.wuhan.business.bean.ToupiaoBean;
import com.telrevo.wuhan.business.bean.User;
import com.telrevo.wuhan.business.bean.UserBean;
import com.telrevo.wuhan.business.myinterface.DanweiAndKeshiListItemClick;
import com.telrevo.wuhan.business.myinterface.Toupiaointerfacess;
import com.telrevo.wuhan.framework.BaseActivity;
import com.telrevo.wuhan.framework.http.API;
import com.telrevo.wuhan.framework.http.RequestListener;
import com.telrevo.wuhan.framework.http.RequestManager;
import com.telrevo.wuhan.framework.view.Tijiaotoupiao;
import com.telrevo.wuhan.support.util.JumpActivityManager;
import com.telrevo.wuhan.support.util.MD5;
import com.telrevo.wuhan.support.util.PhoneUtil;
import com.telrevo.wuhan.support.util.ToastUtil;
import com.telrevo.wuhan.support.widget.CustomActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToupiaoKeshiActivity extends BaseActivity {

    private CustomActionBar customActionBar;
    private ListView listview;
    private List<ToupiaoBean.Danwei> list = new ArrayList<ToupiaoBean.Danwei>();
    private DanweiAndKeshiListAdapter danweiListAdapter;
    private LinearLayout linear;
    private TextView keshidetal;
    /**
     * Positions of the most recently tapped department; AddJieguo and getKeshiDetal index the list
     * with these.
     */
    private int danweipostion;
    private int keshipostion;
    /**
     * Stays null until the first department tap, so AddJieguo ignores ratings given before any
     * department is selected.
     */
    private String keshiId;
    private Dialog messageDialog;
    private TextView submit;
    private Tijiaotoupiao tijiaotoupiao;
    /**
     * Department id to rating (1–3). Rating the same department again overwrites its entry, so
     * size() counts distinct rated departments.
     */
    private HashMap jieguomap = new HashMap<>();
    private int jieguo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_toupiao_keshi);
        initView();
        initNet();
    }

    private void initView() {
        customActionBar = (CustomActionBar) findViewById(R.id.mCustomActionBar);
        customActionBar.setBackGround(null);
        customActionBar.setTitle("\"双评议\"投票");
        customActionBar.setBackListener(new CustomActionBar.BackListener() {

            @Override
            public void back() {
                finish();

            }
        });

        listview = (ListView) findViewById(R.id.listview);
        danweiListAdapter = new DanweiAndKeshiListAdapter(context, list, new DanweiAndKeshiListItemClick() {

            @Override
            public void onDanweiClick(int position) {
                // ClearBackground toggles this unit and collapses the others; scrolling afterwards
                // puts the tapped unit at the top of the list.
                ClearBackground(position);
                danweiListAdapter.refushData(list);
                listview.smoothScrollToPositionFromTop(position, 0);

            }


            @Override
            public void onKeshiClick(int danweiposition, int keshiposition) {
                danweipostion = danweiposition;
                keshipostion = keshiposition;
                ToupiaoBean.Keshi keshi = list.get(danweipostion).getList().get(keshipostion);
                // Clears the checks of every department in this unit before setting this one, so
                // at most one department per unit is checked.
                ChearDanweiBackgound(danweiposition);
                keshi.setIsCheck(1);
                danweiListAdapter.refushData(list);
                // The intro is read through the saved positions, which were set just above.
                getKeshiDetal(list.get(danweipostion).getList().get(keshipostion).getKeshiid());
                // keshiId must be updated before refushCheck, which looks up the rating under
                // keshiId.
                keshiId = list.get(danweipostion).getList().get(keshipostion).getKeshiid();
                refushCheck();
            }
        });
        listview.setAdapter(danweiListAdapter);
        keshidetal = (TextView) findViewById(R.id.keshidetal);
        linear = (LinearLayout) findViewById(R.id.linear);
        tijiaotoupiao = new Tijiaotoupiao(context);
        linear.addView(tijiaotoupiao);
        tijiaotoupiao.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The labels map in order to oneclick, twoclick and thereclick, which store ratings 1, 2
        // and 3.
        tijiaotoupiao.settext("满意", "基本满意", "不满意");
        tijiaotoupiao.setToupiaointerfacess(new Toupiaointerfacess() {
            @Override
            public void oneclick() {
                jieguo = 1;
                AddJieguo();
            }

            @Override
            public void twoclick() {
                jieguo = 2;
                AddJieguo();
            }

            @Override
            public void thereclick() {
                jieguo = 3;
                AddJieguo();
            }
        });
        submit = (TextView) findViewById(R.id.submit);

        submit.setOnClickListener(this);
    }

    /**
     * Highlights the stored rating of the current department on the widget, or passes 0 when it
     * has none. With an empty map the loop body never runs, so the widget is reset to 0.
     */
    private void refushCheck() {
        for (int i = 0; i < jieguomap.size(); i++) {
            if (jieguomap.containsKey(keshiId)) {
                tijiaotoupiao.refushBackground(Integer.parseInt(jieguomap.get(keshiId).toString()));
                return;
            }
        }
        tijiaotoupiao.refushBackground(0);


    }

    @Override
    public void initViewProperty() {

    }

    @Override
    public void initData() {


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.submit:
                CheckSubmit();
                break;

            default:
                break;
        }

    }

    /**
     * Records the last chosen rating for the selected department and sets its isdati flag, which
     * the adapter receives on refresh.
     */
    private void AddJieguo() {

        if (keshiId == null) {
            return;
        }
        jieguomap.put(keshiId, jieguo);
        list.get(danweipostion).getList().get(keshipostion).setIsdati(1);
        danweiListAdapter.refushData(list);

    }

    /**
     * With 9 rated departments this only shows a toast; with 10 or more, Gson writes the map as a
     * JSON object of id to rating and sends it.
     */
    private void CheckSubmit() {
        if (jieguomap.size() < 10) {
            ToastUtil.showToast(context, "请至少选择10个对象进行评议");
        } else {
            Gson gson = new Gson();
            String jieguojson = gson.toJson(jieguomap);
            System.out.println(jieguojson + "2222222");
            SubmitKeshijieguo(jieguojson);
        }
    }

    /**
     * The tapped unit's isClick flips between 1 and 0 and every other unit is set to 0, so at most
     * one unit is open at a time.
     */
    private void ClearBackground(int postion) {
        for (int i = 0; i < list.size(); i++) {
            if (i == postion) {
                if (list.get(postion).getIsClick() == 1) {
                    list.get(postion).setIsClick(0);
                } else {
                    list.get(i).setIsClick(1);
                }

            } else {
                list.get(i).setIsClick(0);

            }
        }
        ChearDanweiBackgound(postion);

    }

    private void ChearDanweiBackgound(int postion) {

        for (int i = 0; i < list.get(postion).getList().size(); i++) {
            ToupiaoBean.Keshi keshi = list.get(postion).getList().get(i);
            keshi.setIsCheck(0);

        }


    }


    private void getKeshiDetal(String keshiId) {
        keshidetal.setText(list.get(danweipostion).getList().get(keshipostion).getIntro());

    }

    /**
     * The token is the MD5 of the device id followed by a fixed suffix; the GET sends it together
     * with the device id as mac.
     */
    private void initNet() {
        String apisecret = PhoneUtil.getImeiId(AppApplication.context) + "API_SECRET_PLACEHOLDER";
        String url = API.getRequestURL(API.keshilists);
        String toURL = url + "?mac=" + PhoneUtil.getImeiId(AppApplication.context)
                + "&token=" + MD5.md5(apisecret);
        RequestManager.getInstance().get(toURL, ToupiaoBean.class, new RequestListener<ToupiaoBean>() {
            @Override
            public void onLoading() {
                showWaitingDialog();
            }

            @Override
            public void onSuccess(ToupiaoBean response) {
                dismissWaitingDialog();
                if (response != null) {
                    // Replaces the list reference, so later click handlers index the server data.
                    // A null response leaves the initial empty list.
                    list = response.getData();
                    danweiListAdapter.refushData(list);

                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                dismissWaitingDialog();
            }
        });
    }

    /**
     * Posts the user id, the JSON votes, mac and token. The token is built the same way as in
     * initNet.
     */
    private void SubmitKeshijieguo(String jieguojson) {
        String apisecret = PhoneUtil.getImeiId(AppApplication.context) + "API_SECRET_PLACEHOLDER";
        String url = API.getRequestURL(API.keshivote);
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", User.getInsstance().userBean.getId() + "");
        params.put("vote", jieguojson);
        params.put("mac", PhoneUtil.getImeiId(AppApplication.context));
        params.put("token", MD5.md5(apisecret));
        RequestManager.getInstance().post(url, params, UserBean.class, new RequestListener<UserBean>() {


            @Override
            public void onLoading() {
                showWaitingDialog();
            }

            @Override
            public void onSuccess(UserBean response) {
                dismissWaitingDialog();
                // keshi_voted is set and saved before danwei_voted is checked, so the stored user
                // records this vote on either branch.
                User.getInsstance().userBean.setKeshi_voted(1);
                User.getInsstance().saveUserSettings(context, User.getInsstance().userBean);
                if (User.getInsstance().userBean.getDanwei_voted() == 1) {
                    ToastUtil.showToast(context, "您已完成投票，谢谢你的参与", Toast.LENGTH_LONG);
                    finish();
                } else {
                    ToastUtil.showToast(context, "已完成\"双评议\"投票，即将进入\"履职尽责\"投票", Toast.LENGTH_LONG);
                    // Type 1 opens the entry screen for the "履职尽责" vote, which has not been done
                    // yet.
                    JumpActivityManager.getInstance().jumToupiaoRukouActivity(ToupiaoKeshiActivity.this, 1);
                    finish();
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                dismissWaitingDialog();

            }
        });


    }


}
