/*
 * Drives LoginActivity's input checks, a login against the server from the Server rule, and its
 * two links.
 */
package com.telrevo.wuhan.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
public class LoginActivityTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void loginRefusesEmptyAndWrongInputThenSavesUser() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        EditText pwd = activity.findViewById(R.id.pwd);
        // With both fields empty, the phone number is asked for first.
        activity.findViewById(R.id.login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.phone)).setText("13800000001");
        activity.findViewById(R.id.login).performClick();
        // A phone number without a password gets the password prompt.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        pwd.setText("000000");
        activity.findViewById(R.id.login).performClick();
        // The wrong password is answered later through the looper, so the test waits for the toast
        // and then checks that no user was saved.
        TestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, User.getInsstance().userBean);
        pwd.setText("123456");
        activity.findViewById(R.id.login).performClick();
        // A correct login finishes the activity, and the saved user has id 1.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("1", User.getInsstance().userBean.getId());
    }

    @Test
    public void linksOpenRegisterAndForgotPassword() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.zhuce).performClick();
        // getNextStartedActivity takes the intent off the recorded list, so the next check sees
        // the second link's intent.
        assertEquals(RegistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.wangjimima).performClick();
        assertEquals(WangjimimaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
