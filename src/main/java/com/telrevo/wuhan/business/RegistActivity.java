/*
 * Registration screen: requests an SMS verification code for the entered phone, then submits
 * phone, password and code to the register endpoint, saving the returned user and opening the
 * entry screen on success. A 60-second cooldown disables the get-code button: a background thread
 * posts a tick each second to the application handler, and each tick updates the button text and
 * counts resetTime down. The time of the last successful code request is saved in shared
 * preferences under "regist", so checkTime in onCreate resumes a cooldown still running from an
 * earlier visit. onDestroy stops the tick thread through the volatile mAllowThreadRun flag.
 */
package com.telrevo.wuhan.business;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrevo.wuhan.AppApplication;
import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.adapter.QuAdapter;
import com.telrevo.wuhan.business.bean.QuBean;
import com.telrevo.wuhan.business.bean.User;
import com.telrevo.wuhan.business.bean.UserBean;
import com.telrevo.wuhan.business.bean.YzmBean;
import com.telrevo.wuhan.framework.BaseActivity;
import com.telrevo.wuhan.framework.http.API;
import com.telrevo.wuhan.framework.http.RequestListener;
import com.telrevo.wuhan.framework.http.RequestManager;
import com.telrevo.wuhan.support.util.JumpActivityManager;
import com.telrevo.wuhan.support.util.MD5;
import com.telrevo.wuhan.support.util.PhoneUtil;
import com.telrevo.wuhan.support.util.ToastUtil;
import com.telrevo.wuhan.support.util.Util;
import com.telrevo.wuhan.support.util.UtilSharedPreference;
import com.telrevo.wuhan.support.widget.CustomActionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @topic 注册
 */
public class RegistActivity extends BaseActivity {
    private CustomActionBar customActionBar;
    private EditText phone,yzm,pwd,twopwd;
    private TextView login,getyzm;
    private Spinner qu;
    private List<QuBean.Qu> list = new ArrayList<>();
    private QuAdapter quadapter;
    /**
     * Seconds left in the cooldown; changed by checkClick and by the ticks, both on the main
     * thread.
     */
    int resetTime = 60;
    /**
     * volatile because the main thread writes it and the tick thread reads it in its loop
     * condition.
     */
    private volatile boolean mAllowThreadRun;
    private static final String REGISTKEY ="regist";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_regist);
        initView();
        // Runs after initView, because startTime uses the getyzm view.
        checkTime();
    }

    private void checkTime() {
        // The saved value is the timestamp string written by saveTime; "0" is the default when
        // nothing has been saved.
        String loadtime = (String) UtilSharedPreference.getObject(context, REGISTKEY, "0");
        // The millisecond difference is divided by 1000 and truncated to whole seconds.
        int xiangchamiaoshu = (int) (Util.getTimeDifferenceBetweenSystemTimeAndParamTime(loadtime) / 1000);   //时间差，单位：秒
        checkClick(xiangchamiaoshu);
    }

    private void checkClick(int xiangchamiaoshu) {
        // Only a difference strictly between 0 and 60 seconds resumes the countdown: a code
        // requested 45 s ago gives resetTime 60 - 45 = 15. Zero, negative or 60 and more leave the
        // button enabled.
        if (xiangchamiaoshu < resetTime && xiangchamiaoshu > 0) {
            resetTime = resetTime - xiangchamiaoshu;
            startTime();
        }
    }

    private void startTime() {

        // Stays disabled until the tick that finds resetTime at 0.
        getyzm.setEnabled(false);
        mAllowThreadRun = true;
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Views are touched only inside the posted Runnable, which runs on the handler's
                // thread, not on this background thread.
                while (mAllowThreadRun) {
                    try {
                        AppApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // From resetTime 3 the ticks show "3s后重试", "2s后重试", "1s后重试"; the
                                // next tick finds 0, restores 60 and the label, enables the button
                                // and stops the loop.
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
                        // The one-second sleep paces the ticks, so the countdown follows
                        // wall-clock time.
                        sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; the loop keeps going while the flag is set.
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
    }

    private void saveTime() {
        // Stored as a local-time string in this format; checkTime reads it back under the same
        // key.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String data = df.format(new Date());
        UtilSharedPreference.setObject(context, REGISTKEY, data);
    }

    private void initView() {
        customActionBar=(CustomActionBar)findViewById(R.id.mCustomActionBar);
        customActionBar.setTitlecolor(Color.parseColor("#d55756"));
        customActionBar.setBackGround(null);
        customActionBar.setTitle("注册");
        customActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                finish();
            }
        });
        phone=(EditText)findViewById(R.id.phone);
        yzm =(EditText)findViewById(R.id.yzm);
        pwd=(EditText)findViewById(R.id.pwd);
        twopwd=(EditText)findViewById(R.id.twopwd);
        login=(TextView)findViewById(R.id.login);
        login.setOnClickListener(this);
        getyzm=(TextView)findViewById(R.id.getyzm);
        getyzm.setOnClickListener(this);
        quadapter =new QuAdapter(context,list);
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
        // Anything other than the two buttons gets only the base handling.
        if(view.getId()==R.id.login){
            Login();
        }else if(view.getId()==R.id.getyzm){
            GetYzm();
        }
    }

    /**
     * 校验并提交注册
     */
    private void Login() {
        // The remaining checks run only when verifyPhone accepts the trimmed number.
        if(Util.verifyPhone(context,phone.getText().toString().trim())){
            if(TextUtils.isEmpty(yzm.getText().toString().trim())){
                ToastUtil.showToast(context,"请输入验证码");
            }else if(TextUtils.isEmpty(pwd.getText().toString().trim())){
                ToastUtil.showToast(context,"请输入密码");
            }else if(!TextUtils.equals(pwd.getText().toString().trim(),twopwd.getText().toString().trim())){
                ToastUtil.showToast(context,"两次密码输入不一致");
            }else{
                RegistNet();
            }
        }
    }

    /**
     * 获取验证码
     */
    private void GetYzm() {
        // Same token scheme as login: device id plus a fixed suffix, MD5-hashed; the query also
        // carries type=1.
        String token= PhoneUtil.getImeiId(AppApplication.context)+"API_SECRET_PLACEHOLDER";
        String smsCodeUrl= API.getRequestURL(API.msg)+"?mac="+PhoneUtil.getImeiId(AppApplication.context)+"&token="
                +MD5.md5(token)+"&phone_number="+phone.getText().toString().trim()+"&type="+ 1;
        RequestManager.getInstance().get(smsCodeUrl, YzmBean.class, new RequestListener<YzmBean>() {
            @Override
            public void onLoading() {
                showWaitingDialog();
            }

            @Override
            public void onSuccess(YzmBean response) {
                dismissWaitingDialog();
                // The cooldown starts and its time is saved only after the server reports success,
                // so a failed request leaves the button enabled.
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
     * 注册接口
     */
    private void RegistNet() {
        // Same token scheme as GetYzm; the body adds the typed SMS code to the phone and password.
        String token= PhoneUtil.getImeiId(AppApplication.context)+"API_SECRET_PLACEHOLDER";
        String request = API.getRequestURL(API.register);
        Map<String, String> paramsRequest = new HashMap<>();
        paramsRequest.put("phone_number", phone.getText().toString().trim());
        paramsRequest.put("password", pwd.getText().toString().trim());
        paramsRequest.put("sms_code", yzm.getText().toString().trim());
        paramsRequest.put("mac", PhoneUtil.getImeiId(AppApplication.context));
        paramsRequest.put("token", MD5.md5(token));
        RequestManager.getInstance().post(request, paramsRequest, UserBean.class, new RequestListener<UserBean>() {
            @Override
            public void onLoading() {
                showWaitingDialog();
            }

            @Override
            public void onSuccess(UserBean response) {
                dismissWaitingDialog();
                User.getInsstance().saveUserSettings(context, response);
                ToastUtil.showToast(context,"注册成功,已登录");
                // Opens the entry screen and closes this one, since the user is already logged in.
                JumpActivityManager.getInstance().jumRuKouActivity(context);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                dismissWaitingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tick thread exits when it next checks the flag after its current sleep.
        mAllowThreadRun = false;
    }
}
