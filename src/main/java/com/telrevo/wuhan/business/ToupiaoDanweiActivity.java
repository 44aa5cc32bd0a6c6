/*
 * Screen for the type-1 vote. A grouped list of units is loaded from the server. Tapping a unit
 * highlights it, loads its description and restores any score already given to it. The three score
 * buttons store a score of 1, 2 or 3 for the selected unit in a map keyed by unit id. Submitting
 * needs scores for at least five distinct units and sends the map as JSON. On success the screen
 * either finishes or, if the type-2 vote is still open, moves on to it. Item clicks must happen
 * before score clicks, because scoring relies on the id and positions saved by the last item
 * click.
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
import com.telrevo.wuhan.business.adapter.DanweiListAdapter;
import com.telrevo.wuhan.business.bean.DanweiDetal;
import com.telrevo.wuhan.business.bean.NewDanwei;
import com.telrevo.wuhan.business.bean.User;
import com.telrevo.wuhan.business.bean.UserBean;
import com.telrevo.wuhan.business.myinterface.OnDanweListItemCLick;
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

public class ToupiaoDanweiActivity extends BaseActivity {
    private CustomActionBar customActionBar;
    private TextView detal;
    private LinearLayout linear;
    private TextView submit;
    private Tijiaotoupiao tijiaotoupiao;
    private ListView listview;
    private DanweiListAdapter danweiListAdapter;
    /**
     * Groups of units, each holding an inner list; an item is addressed by an outer and inner
     * index. This reference is replaced when the list request succeeds.
     */
    private List<NewDanwei.Danweinew> list = new ArrayList<>();
    /**
     * Unit id mapped to its score, 1 to 3. Scoring the same unit again overwrites the entry, so
     * the map size counts distinct units.
     */
    private HashMap jieguomap = new HashMap();
    /**
     * The score from the last button press, copied into the map by AddJieguo.
     */
    private int jieguo;
    private String danweiId;
    /**
     * Outer and inner indexes of the unit selected last, used by AddJieguo to mark that unit as
     * answered.
     */
    private int waipositon;
    private int neiposition;
    private Dialog messageDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_toupiao_danwei);
        context = this;
        initData();
        initView();
        initNet();
    }

     private void initView(){
         customActionBar = (CustomActionBar) findViewById(R.id.mCustomActionBar);
         customActionBar.setBackGround(null);
         customActionBar.setTitle("\"履职尽责\"投票");
         customActionBar.setBackListener(new CustomActionBar.BackListener() {
             @Override
             public void back() {
                 finish();
             }
         });
         detal = (TextView) findViewById(R.id.detal);
         submit = (TextView) findViewById(R.id.submit);
         submit.setOnClickListener(this);
         linear = (LinearLayout) findViewById(R.id.linear);
         tijiaotoupiao = new Tijiaotoupiao(context);
         linear.addView(tijiaotoupiao);
         tijiaotoupiao.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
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
         listview = (ListView) findViewById(R.id.listview);
         danweiListAdapter = new DanweiListAdapter(context, list, new OnDanweListItemCLick() {
             @Override
             public void onItemClick(int wai,int nei) {
                 ClearBackground();
                 waipositon = wai;
                 neiposition = nei;
                 list.get(wai).getList().get(nei).setIsCheck(1);
                 danweiListAdapter.refushData(list);
                 danweiId = list.get(wai).getList().get(nei).getKeshiid();
                 getDanweiDetal(danweiId);
             }
         });
         listview.setAdapter(danweiListAdapter);
     }

    private void AddJieguo(){
        // Before any unit has been tapped there is nothing to score, so button presses are
        // ignored.
        if (danweiId == null){
            return;
        }
        jieguomap.put(danweiId,jieguo);
        // Marks the currently selected item as answered so the adapter can show it differently.
        list.get(waipositon).getList().get(neiposition).setIsdati(1);
        danweiListAdapter.refushData(list);
    }

    private void getDanweiDetal(String id){
        String token = PhoneUtil.getImeiId(AppApplication.context)+ "API_SECRET_PLACEHOLDER";
        // The device id and hashed token travel as query parameters together with the unit id.
        String urlpath = API.getRequestURL(API.danweidetail)+"?mac="+PhoneUtil.getImeiId(AppApplication.context)
                +"&token="+MD5.md5(token)+"&id="+id;
        RequestManager.getInstance().get(urlpath, DanweiDetal.class, new RequestListener<DanweiDetal>() {
            @Override
            public void onLoading() {

            }
            @Override
            public void onSuccess(DanweiDetal result) {
                if (result != null) {
                    detal.setText(result.getIntro());
                    // Buttons are redrawn only after the description arrives. If the request
                    // fails, they keep showing the previous unit's score.
                    refushCheck();
                }
            }
            @Override
            public void onError(int code, String error) {
                showToast(error);
            }
        });
    }
    //刷新选中的按钮
    private void refushCheck(){
        // The body does not depend on i, so the result is the same as a single lookup. With an
        // empty map the loop does not run and falls through to 0. For example, with the map {"12":
        // 2} and danweiId "12", it calls refushBackground(2); for an unscored unit it calls
        // refushBackground(0).
        for (int i =0 ;i <jieguomap.size();i++){
            if (jieguomap.containsKey(danweiId)){
                tijiaotoupiao.refushBackground(Integer.parseInt(jieguomap.get(danweiId).toString()));
                return;
            }
        }
        tijiaotoupiao.refushBackground(0);
    }
    //清除全部的按钮
    private void ClearBackground(){
        // Walks every inner list of every group, setting isCheck to 0.
        for (int i = 0;i<list.size();i++){
            for (int j = 0;j<list.get(i).getList().size();j++){
                list.get(i).getList().get(j).setIsCheck(0);
            }
        }
    }

    @Override
    public void initViewProperty() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.submit:
                CheckSubmit();
                break;
        }
    }

    private void CheckSubmit(){
        // Counts distinct scored units, not button presses. Scoring one unit three times still
        // leaves the size at 1, which shows the at-least-five toast.
        if (jieguomap.size()<5){
            ToastUtil.showToast(context,"请至少选择5个对象进行评议");
        }else{
            Gson gson = new Gson();
            // A map like {"12": 2, "15": 1} becomes a JSON object keyed by unit id. It is sent as
            // the "vote" parameter.
            String jieguojson = gson.toJson(jieguomap);

           SubmitDanweijieguo(jieguojson);
        }
    }

    private void SubmitDanweijieguo(String jieguojson){
        String token = PhoneUtil.getImeiId(AppApplication.context)+ "API_SECRET_PLACEHOLDER";
        String urlpath = API.getRequestURL(API.danweivote);
        Map<String,String>params = new HashMap<>();
        params.put("user_id",""+User.getInsstance().userBean.getId());
        params.put("vote",jieguojson);
        params.put("mac",PhoneUtil.getImeiId(AppApplication.context));
        params.put("token",MD5.md5(token));
        RequestManager.getInstance().post(urlpath,params, UserBean.class, new RequestListener<UserBean>() {
            @Override
            public void onLoading() {
                showWaitingDialog();
            }

            @Override
            public void onSuccess(UserBean result) {
                dismissWaitingDialog();
                // The type-1 vote is recorded locally right after the server accepts it, so the
                // entry screen and later checks treat it as done.
                User.getInsstance().userBean.setDanwei_voted(1);
                User.getInsstance().saveUserSettings(context,User.getInsstance().userBean);
                // If the type-2 vote was already cast, both votes are finished and the screen
                // simply closes. Otherwise it opens the type-2 voting screen before finishing.
                if (User.getInsstance().userBean.getKeshi_voted()==1){
                    ToastUtil.showToast(context,"您已完成投票，谢谢你的参与",Toast.LENGTH_LONG);
                    finish();
                }else{
                    JumpActivityManager.getInstance().jumToupiaoRukouActivity(ToupiaoDanweiActivity.this,2);
                    ToastUtil.showToast(context,"已完成\"履职尽责\"投票，即将进入\"双评议\"投票",Toast.LENGTH_LONG);
                    finish();
                }
            }

            @Override
            public void onError(int code, String error) {
                showToast(error);
                dismissWaitingDialog();
            }
        });
    }

    private void initNet() {
        String token = PhoneUtil.getImeiId(AppApplication.context)+ "API_SECRET_PLACEHOLDER";
        String requetUrl = API.getRequestURL(API.danweilists) + "?mac="+PhoneUtil.getImeiId(AppApplication.context)
                +"&token="+MD5.md5(token);
        RequestManager.getInstance().get(requetUrl,NewDanwei.class,new RequestListener<NewDanwei>() {
            @Override
            public void onLoading() {
                showWaitingDialog();
            }

            @Override
            public void onSuccess(NewDanwei result) {
                dismissWaitingDialog();
                if (result != null) {
                    // The field is pointed at the server's list and passed to the adapter. Later
                    // clicks and scores index into this new list, not the empty one the adapter
                    // was created with.
                    list = result.getData();
                    danweiListAdapter.refushData(list);
                }
            }

            @Override
            public void onError(int code, String error) {
                showToast(error);
                dismissWaitingDialog();
            }
        });
    }
}
