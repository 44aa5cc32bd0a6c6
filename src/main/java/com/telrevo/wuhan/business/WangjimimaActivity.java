/*
 * Resets a forgotten password. The user first requests an SMS code, which disables the code button
 * for a 60-second countdown and stores the send time in shared preferences. Reopening the screen
 * within that window resumes the countdown from the seconds left. A background thread ticks once
 * per second and posts each tick to the main handler, which updates the button text and ends the
 * loop at 0. The reset posts phone, new password and code, saves the returned user as the current
 * login and closes.
 */
package com.telrevo.wuhan.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrevo.wuhan.AppApplication;
import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.bean.User;
import com.telrevo.wuhan.business.bean.UserBean;
import com.telrevo.wuhan.business.bean.YzmBean;
import com.telrevo.wuhan.framework.BaseActivity;
import com.telrevo.wuhan.framework.http.API;
import com.telrevo.wuhan.framework.http.RequestListener;
import com.telrevo.wuhan.framework.http.RequestManager;
import com.telrevo.wuhan.support.util.MD5;
import com.telrevo.wuhan.support.util.PhoneUtil;
import com.telrevo.wuhan.support.util.ToastUtil;
import com.telrevo.wuhan.support.util.Util;
import com.telrevo.wuhan.support.util.UtilSharedPreference;
import com.telrevo.wuhan.support.widget.CustomActionBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WangjimimaActivity extends BaseActivity {
    private CustomActionBar customActionBar;
    private EditText phone;
    private EditText yzm;
    private EditText pwd;
    private EditText twopwd;
    private TextView login;
    private TextView getyzm;
    /**
     * Seconds left in the countdown, changed only by runnables on the main thread and by
     * checkClick.
     */
    int resetTime = 60;
    /**
     * Written on the main thread and read by the countdown thread; volatile makes the stop visible
     * to that thread.
     */
    private volatile boolean mAllowThreadRun;
    private String WANGJIMIMA = "wangjimima";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_wangjimima);
        initView();
        checkTime();
    }

    private void checkTime() {
        // "0" is the default when no code has been requested yet.
        String loadtime = (String) UtilSharedPreference.getObject(context, WANGJIMIMA, "0");
        int xiangchamiaoshu = (int) (Util.getTimeDifferenceBetweenSystemTimeAndParamTime(loadtime) / 1000);
        checkClick(xiangchamiaoshu);
    }

    private void checkClick(int miaoshu) {
        // Example: a code sent 20 seconds ago gives 20, so resetTime becomes 40 and the countdown
        // resumes from 40. A difference of 60 or more, or of 0 or less, leaves the button enabled.
        if (miaoshu < resetTime && miaoshu > 0) {
            resetTime -= miaoshu;
            startTime();

        }

    }

    private void startTime() {
        getyzm.setEnabled(false);
        mAllowThreadRun = true;
        new Thread() {
            public void run() {
                // The flag is checked only between one-second sleeps, so the thread exits within
                // about a second after it is cleared.
                while (mAllowThreadRun) {
                    try {
                        AppApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // From 60 the button shows "60s后重试" down to "1s后重试"; on the tick
                                // after that it resets to 60, is re-enabled and stops the loop.
                                if (resetTime != 0) {
                                    getyzm.setText(resetTime + "s后重试");
                                    resetTime--;
                                } else {
                                    resetTime = 60;
                                    getyzm.setText("获取验证码");
                                    getyzm.setEnabled(true);
                                    mAllowThreadRun = false;
                                }
                            }
                        });
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    private void initView() {
        customActionBar = (CustomActionBar) findViewById(R.id.mCustomActionBar);
        customActionBar.setBackGround(null);
        customActionBar.setTitle("忘记密码");
        customActionBar.setBackListener(new CustomActionBar.BackListener() {

            @Override
            public void back() {
                finish();

            }
        });

        phone = (EditText) findViewById(R.id.phone);
        yzm = (EditText) findViewById(R.id.yzm);
        pwd = (EditText) findViewById(R.id.pwd);
        twopwd = (EditText) findViewById(R.id.twopwd);
        login = (TextView) findViewById(R.id.login);
        login.setOnClickListener(this);
        getyzm = (TextView) findViewById(R.id.getyzm);
        getyzm.setOnClickListener(this);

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
            case R.id.login:
                Login();
                break;
            case R.id.getyzm:
                Getyzm();
                break;
            default:
                break;
        }

    }

    /**
     * Checks run in order: phone, password, repeated password, code, then that the two passwords
     * match. The first failure shows a toast and returns; all values are trimmed first.
     */
    private void Login() {
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入密码号");
            return;
        }
        if (TextUtils.isEmpty(twopwd.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入重复手机号");
            return;
        }
        if (TextUtils.isEmpty(yzm.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入验证码");
            return;
        }
        if (!TextUtils.equals(pwd.getText().toString().trim(), twopwd.getText().toString().trim())) {
            ToastUtil.showToast(context, "两次密码输入不一致");
            return;
        }
        FindPwdNet();


    }

    private void FindPwdNet() {
        String apisecret = PhoneUtil.getImeiId(AppApplication.context) + "API_SECRET_PLACEHOLDER";
        String url = API.getRequestURL(API.repassword);
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone_number", phone.getText().toString().trim());
        params.put("password", pwd.getText().toString().trim());
        params.put("sms_code", yzm.getText().toString().trim());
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
                // The server response is saved as the current user, which is why the toast reports
                // being logged in.
                User.getInsstance().saveUserSettings(context, response);
                ToastUtil.showToast(context, "找回密码成功,已登录");
                    finish();

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                dismissWaitingDialog();

            }

        });


    }

    private void Getyzm() {
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入手机号");
            return;
        }
        String apisecret = PhoneUtil.getImeiId(AppApplication.context) + "API_SECRET_PLACEHOLDER";
        String url = API.getRequestURL(API.msg);
        String toURL = url + "?mac=" + PhoneUtil.getImeiId(AppApplication.context)
                + "&token=" + MD5.md5(apisecret) + "&phone_number=" + phone.getText().toString().trim()
                + "&type=2";
        RequestManager.getInstance().get(toURL, YzmBean.class, new RequestListener<YzmBean>() {

            @Override
            public void onLoading() {
                showWaitingDialog();
            }

            @Override
            public void onSuccess(YzmBean response) {
                dismissWaitingDialog();
                // The countdown and the saved time start only after the server accepts the
                // request, so a failed request leaves the button usable.
                startTime();
                saveTime();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                dismissWaitingDialog();

            }
        });


    }

    /**
     * The time is stored as a local "yyyy-MM-dd HH:mm:ss" string, which checkTime passes to Util
     * to get the elapsed milliseconds.
     */
    private void saveTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String data = df.format(new Date());
        UtilSharedPreference.setObject(context, WANGJIMIMA, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown loop so the thread does not keep posting updates to this screen's
        // views after it is destroyed.
        mAllowThreadRun = false;
    }
}
