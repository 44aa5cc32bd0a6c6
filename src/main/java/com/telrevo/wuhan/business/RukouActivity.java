/*
 * Entry screen offering two voting areas, one opened with type 1 and one with type 2. On creation,
 * and again whenever a result comes back to it, it asks the server which of the two votes this
 * user has already cast. It keeps the answers in two fields and in the cached user settings. Each
 * button checks its field and either shows an already-voted toast or opens the voting screen and
 * closes this one.
 */
package com.telrevo.wuhan.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telrevo.wuhan.AppApplication;
import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.bean.User;
import com.telrevo.wuhan.business.bean.VoteStatus;
import com.telrevo.wuhan.framework.BaseActivity;
import com.telrevo.wuhan.framework.http.API;
import com.telrevo.wuhan.framework.http.RequestListener;
import com.telrevo.wuhan.framework.http.RequestManager;
import com.telrevo.wuhan.support.util.JumpActivityManager;
import com.telrevo.wuhan.support.util.MD5;
import com.telrevo.wuhan.support.util.PhoneUtil;
import com.telrevo.wuhan.support.util.ToastUtil;
import com.telrevo.wuhan.support.widget.CustomActionBar;

import java.util.HashMap;
import java.util.Map;

public class RukouActivity extends BaseActivity{
    private CustomActionBar customActionBar;
    private TextView danweitoupiao;
    private TextView keshitoupiao;
    private TextView toupiaorukou;
    /**
     * Both flags use 1 for "already voted". They stay 0 until the status request succeeds, so a
     * tap made before then, or after a failed request, always opens voting.
     */
    private int keshi_voted=0;
    private int danwei_voted=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_rukou);
        context = this;
        initView();
        initNet();
    }

    private void initNet(){
        // The token is the device id joined with a fixed suffix and then MD5-hashed at the params
        // step. The raw device id is also sent as "mac", so the server receives both.
        String token = PhoneUtil.getImeiId(AppApplication.context)+ "API_SECRET_PLACEHOLDER";
        String requestURL = API.getRequestURL(API.isvoted);
        Map<String, String> params = new HashMap<>();
        params.put("user_id",User.getInsstance().userBean.getId());
        params.put("mac",PhoneUtil.getImeiId(AppApplication.context));
        params.put("token", MD5.md5(token));
        RequestManager.getInstance().post(requestURL,params, VoteStatus.class, new RequestListener<VoteStatus>() {
            @Override
            public void onLoading() {
                showWaitingDialog();
            }

            @Override
            public void onSuccess(VoteStatus result) {
                dismissWaitingDialog();
                keshi_voted = result.getKeshi_voted();
                danwei_voted = result.getDanwei_voted();
                User.getInsstance().userBean.setKeshi_voted(keshi_voted);
                User.getInsstance().userBean.setDanwei_voted(danwei_voted);
                User.getInsstance().saveUserSettings(context,User.getInsstance().userBean);
            }

            @Override
            public void onError(int code, String error) {
                showToast(error);
                dismissWaitingDialog();
            }
        });
    }

    private void initView(){
        customActionBar = (CustomActionBar) findViewById(R.id.mCustomActionBar);
        customActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                finish();
            }
        });
        danweitoupiao = (TextView) findViewById(R.id.danweitoupiao);
        keshitoupiao = (TextView) findViewById(R.id.keshitoupiao);
        keshitoupiao.setOnClickListener(this);
        danweitoupiao.setOnClickListener(this);
        danweitoupiao.setText("\"履职尽职\"投票专区");
        keshitoupiao.setText("\"双评议\"投票专区");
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
        // Each button maps to its own flag and its own screen type: danweitoupiao uses
        // danwei_voted and type 1, keshitoupiao uses keshi_voted and type 2. Only a flag value of
        // exactly 1 blocks entry.
        switch (v.getId()){
            case R.id.danweitoupiao:
                if (danwei_voted==1){
                    ToastUtil.showToast(context,"你已经投过票了");
                }else{
                    JumpActivityManager.getInstance().jumToupiaoRukouActivity(this,1);
                    finish();
                }
                break;
            case R.id.keshitoupiao:
                if (keshi_voted==1){
                    ToastUtil.showToast(context,"你已经投过票了");
                }else{
                    JumpActivityManager.getInstance().jumToupiaoRukouActivity(this,2);
                    finish();
                }
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-fetches the vote status so the flags reflect any vote made in an activity started
        // from here.
        initNet();
    }
}
