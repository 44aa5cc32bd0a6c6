/*
 * Walks registration from the form checks through the SMS code to a logged-in user, then checks
 * that the resend countdown carries over to a newly created activity.
 */
package com.telrevo.wuhan.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.TestSupport;
import com.telrevo.wuhan.business.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void registerWithSmsCodeAndKeepCountdownAcrossRestart() throws Exception {
        // 服务器只认发到该手机的验证码
        assertTrue(server.post("user/register?phone_number=13900000008&password=abc123").contains("请输入正确验证码"));
        ActivityController<RegistActivity> controller = Robolectric.buildActivity(RegistActivity.class).setup();
        RegistActivity activity = controller.get();
        EditText phone = activity.findViewById(R.id.phone);
        EditText yzm = activity.findViewById(R.id.yzm);
        TextView getyzm = activity.findViewById(R.id.getyzm);
        // A seven-digit number is refused with a toast.
        phone.setText("1390000");
        activity.findViewById(R.id.login).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000009");
        getyzm.performClick();
        // Requesting a code starts a countdown shown as 59s and disables the button.
        TestSupport.waitUntil(() -> getyzm.getText().toString().equals("59s后重试"));
        assertFalse(getyzm.isEnabled());
        // 短信里收到的验证码
        yzm.setText(server.stub().sentCode("13900000009", "1"));
        activity.findViewById(R.id.login).performClick();
        // A code alone is not enough; the password is asked for next.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.pwd)).setText("abc123");
        ((EditText) activity.findViewById(R.id.twopwd)).setText("abc124");
        activity.findViewById(R.id.login).performClick();
        // The toast is read without waiting, so the two password fields are compared before the
        // server is asked.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.twopwd)).setText("abc123");
        yzm.setText("abc");
        activity.findViewById(R.id.login).performClick();
        // A wrong code passes the local checks and is refused by the server, so the test waits for
        // that toast.
        TestSupport.waitUntil(() -> "请输入正确验证码".equals(ShadowToast.getTextOfLatestToast()));
        yzm.setText(server.stub().sentCode("13900000009", "1"));
        activity.findViewById(R.id.login).performClick();
        // Success finishes the activity, shows the logged-in toast, saves user id 2 and starts
        // RukouActivity.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("注册成功,已登录", ShadowToast.getTextOfLatestToast());
        assertEquals("2", User.getInsstance().userBean.getId());
        assertEquals(RukouActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();

        // A fresh activity still shows a countdown and a disabled button, so the countdown state
        // outlives the destroyed one.
        TextView again = Robolectric.setupActivity(RegistActivity.class).findViewById(R.id.getyzm);
        TestSupport.waitUntil(() -> again.getText().toString().endsWith("s后重试"));
        assertFalse(again.isEnabled());
    }
}
