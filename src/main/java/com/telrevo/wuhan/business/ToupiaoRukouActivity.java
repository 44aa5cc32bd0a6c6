/*
 * Shows the instructions for one of two votes, chosen by the int extra "type". OK then opens that
 * vote and closes this screen: type 1 opens the unit vote and type 2 the department vote.
 */
package com.telrevo.wuhan.business;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.framework.BaseActivity;
import com.telrevo.wuhan.support.util.JumpActivityManager;
import com.telrevo.wuhan.support.util.ToastUtil;
import com.telrevo.wuhan.support.widget.CustomActionBar;

public class ToupiaoRukouActivity extends BaseActivity {
    private CustomActionBar customActionBar;
    private TextView toupiaorukou;
    private TextView message;
    private TextView ok;
    private Bundle mData;
    /**
     * Stays 0 when the extras are missing; refushData then shows the "双评议" text, and OK does
     * nothing.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_toupiaorukou);
        intiBundle();
        initView();
        refushData();
    }

    private void initView() {
        customActionBar = (CustomActionBar) findViewById(R.id.mCustomActionBar);
        customActionBar.setBackListener(new CustomActionBar.BackListener() {

            @Override
            public void back() {
                finish();

            }
        });

        toupiaorukou = (TextView) findViewById(R.id.toupiaorukou);
        message = (TextView) findViewById(R.id.message);
        ok = (TextView) findViewById(R.id.ok);
        ok.setOnClickListener(this);

    }

    private void refushData() {
        // Any type other than 1 falls into the "双评议" text, although onClick only acts on 1 and 2.
        if (type == 1) {
            toupiaorukou.setText("\"履职尽责\"投票须知");
            message.setText("1.评议对象:全市纳入履职尽责督促检查工作范围的54个政府部门、具有公共服务职能的企事业单位\n" +
                    "2.每位市民须至少选择5个对象进行评议，每人在投票期间只允许参与一次投票");
        } else {
            toupiaorukou.setText("\"双评议\"投票须知");
            message.setText("1.评议对象:全市纳入\"双评议\"工作范围的224个机关中层处室\n" +
                    "2.每位市民须至少选择10个对象进行评议，每人在投票期间只允许参与一次投票.");
        }
    }

    private void intiBundle() {
        mData = getIntent().getExtras();
        // finish() does not stop onCreate here; initView and refushData still run afterwards.
        if (mData == null) {
            ToastUtil.showToast(this,"参数错误");
            finish();
        } else {
            type = mData.getInt("type");
        }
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
            case R.id.ok:
                // Closing after the jump keeps this notice off the back stack.
                if (type == 1) {
                    JumpActivityManager.getInstance().jumToupiaoDanweiActivity(this);
                    finish();
                } else if (type == 2) {
                    JumpActivityManager.getInstance().jumToupiaoKeshiActivity(this);
                    finish();
                }

                break;

            default:
                break;
        }
    }
}
