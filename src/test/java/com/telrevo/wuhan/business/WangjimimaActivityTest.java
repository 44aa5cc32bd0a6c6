/*
 * Covers the forgot-password screen. The test first checks straight on the server that a reset is
 * refused without a sent code or with a code that was not sent. It then checks the local
 * validation toasts and that requesting a code disables the request button. It also checks that a
 * wrong code is refused. Finally, a reset with the code sent by the server stub leaves user "1"
 * saved, and the login screen accepts the new password.
 */
package com.telrevo.wuhan.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.TestSupport;
import com.telrevo.wuhan.business.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WangjimimaActivityTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /**
     * Fills the four fields and presses the reset button. It returns the latest toast, which may
     * be an older one when the press shows none. For replies that come back from the server later,
     * callers wait for the toast instead of using this return value.
     */
    private String submit(WangjimimaActivity activity, String phone, String pwd, String twopwd, String yzm) {
        ((EditText) activity.findViewById(R.id.phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.pwd)).setText(pwd);
        ((EditText) activity.findViewById(R.id.twopwd)).setText(twopwd);
        ((EditText) activity.findViewById(R.id.yzm)).setText(yzm);
        activity.findViewById(R.id.login).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void resetPasswordWithSmsCodeLogsIn() throws Exception {
        // 服务器只认发到该手机的验证码：没有或不对都不重置
        assertTrue(server.post("user/repassword?phone_number=13800000001&password=000000").contains("请输入正确验证码"));
        // A code of 1 is still refused because no code has been sent to this number yet.
        assertTrue(server.post("user/repassword?phone_number=13800000001&password=000000&sms_code=1").contains("请输入正确验证码"));
        WangjimimaActivity activity = Robolectric.setupActivity(WangjimimaActivity.class);
        // These checks run in this order: an empty phone is reported first, then an empty code,
        // then a mismatch between the two passwords.
        assertEquals("请输入手机号", submit(activity, "", "654321", "654321", "1"));
        assertEquals("请输入验证码", submit(activity, "13800000001", "654321", "654321", ""));
        assertEquals("两次密码输入不一致", submit(activity, "13800000001", "654321", "654322", "1"));
        activity.findViewById(R.id.getyzm).performClick();
        // Waits for the code button to turn disabled, which shows the code request has gone out.
        TestSupport.waitUntil(() -> !activity.findViewById(R.id.getyzm).isEnabled());
        submit(activity, "13800000001", "654321", "654321", "x");
        // The refusal comes from the server, so the test waits for the toast.
        TestSupport.waitUntil(() -> "请输入正确验证码".equals(ShadowToast.getTextOfLatestToast()));
        // 短信里收到的验证码
        submit(activity, "13800000001", "654321", "654321", server.stub().sentCode("13800000001", "2"));
        TestSupport.waitUntil(activity::isFinishing);
        // A successful reset saves the user that the server returns.
        assertEquals("1", User.getInsstance().userBean.getId());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pwd)).setText("654321");
        login.findViewById(R.id.login).performClick();
        // The login screen finishes only when the new password 654321 is accepted.
        TestSupport.waitUntil(login::isFinishing);
    }
}
