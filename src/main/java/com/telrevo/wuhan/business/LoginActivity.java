/*
 * Login screen: checks that phone number and password are non-empty, then posts them to the login
 * endpoint together with the device id and an MD5 token derived from it. On success the returned
 * user is saved through User and the screen closes; on error the server message is shown and the
 * screen stays open. The login, register and forgot-password buttons all reach the single onClick,
 * which picks the action by view id.
 */
package com.telrevo.wuhan.business;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrevo.wuhan.AppApplication;
import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.bean.User;
import com.telrevo.wuhan.business.bean.UserBean;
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

/**
 * @topic 登录界面
 */
public class LoginActivity extends BaseActivity {
    private CustomActionBar customActionBar;
    private TextView login,zhuce,wangjimima;
    private EditText phone,password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_login);
        initView();
    }

    private void initView() {
        customActionBar=(CustomActionBar)findViewById(R.id.mCustomActionBar);
        customActionBar.setBackGround(null);
        customActionBar.setTitle("登录");
        customActionBar.setTitlecolor(Color.parseColor("#d55756"));
        customActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                finish();
            }
        });
        login=(TextView)findViewById(R.id.login);
        zhuce=(TextView)findViewById(R.id.zhuce);
        wangjimima=(TextView)findViewById(R.id.wangjimima);
        phone=(EditText)findViewById(R.id.phone);
        password=(EditText)findViewById(R.id.pwd);
        // The activity is the listener for all three buttons; onClick tells them apart by id.
        login.setOnClickListener(this);
        zhuce.setOnClickListener(this);
        wangjimima.setOnClickListener(this);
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
        // Ids other than the three buttons fall through with only the base handling.
        switch (view.getId()){
            case R.id.login:
                Login();
                break;
            case R.id.wangjimima:
                Wangjimima();
                break;
            case R.id.zhuce:
                Regist();
                break;
        }
    }

    private void Wangjimima() {
        // Closing this screen after the jump keeps it from showing again on back.
        JumpActivityManager.getInstance().jumWangjimimaActivity(context);
        finish();
    }

    private void Regist() {
        JumpActivityManager.getInstance().jumRegistActivity(context);
        finish();
    }

    /**
     * 登录
     */
    private void Login() {
        // Values are trimmed, so whitespace-only input counts as empty; the phone is checked
        // first, so at most one toast appears.
        if(TextUtils.isEmpty(phone.getText().toString().trim())){
            ToastUtil.showToast(context,"请输入手机号");
        }else if(TextUtils.isEmpty(password.getText().toString().trim())){
            ToastUtil.showToast(context,"请输入密码");
        }else{
            // The token string is the device id followed by a fixed suffix; only its MD5 hash is
            // sent, as the token parameter.
            String token= PhoneUtil.getImeiId(AppApplication.context)+"API_SECRET_PLACEHOLDER";
            String request = API.getRequestURL(API.Login);
            Map<String, String> paramsRequest = new HashMap<>();
            // The trimmed values are sent, the same ones that passed the empty checks.
            paramsRequest.put("phone_number", phone.getText().toString().trim());
            paramsRequest.put("password", password.getText().toString().trim());
            paramsRequest.put("mac", PhoneUtil.getImeiId(AppApplication.context));
            paramsRequest.put("token", MD5.md5(token));
            RequestManager.getInstance().post(request, paramsRequest, UserBean.class, new RequestListener<UserBean>() {
                @Override
                public void onLoading() {
                    // Each of the success and error callbacks dismisses this dialog.
                    showWaitingDialog();
                }

                @Override
                public void onSuccess(UserBean response) {
                    dismissWaitingDialog();
                    // The user is saved before the screen closes, so the caller sees the logged-in
                    // state on return.
                    User.getInsstance().saveUserSettings(context, response);
                    ToastUtil.showToast(context,"登录成功");
                    finish();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // The screen stays open so the user can correct the input and retry.
                    showToast(errorMsg);
                    dismissWaitingDialog();
                }
            });
        }
    }
}
