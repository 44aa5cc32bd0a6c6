/*
 * Robolectric tests of small helpers: phone number checks with their toast messages, elapsed
 * milliseconds since a formatted time string, storing an object in shared preferences and clearing
 * it with null, and the MD5 hex digest. Each test checks return values, plus the latest toast text
 * read through ShadowToast.
 */
package com.telrevo.wuhan.support.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telrevo.wuhan.business.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void verifyPhoneAcceptsMobileNumbersAndToastsOtherwise() {
        // Empty input and a 10-digit number give different toasts; an 11-digit number that starts
        // with 2 is rejected as well, while one that starts with 1 passes.
        assertFalse(Util.verifyPhone(context, ""));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(Util.verifyPhone(context, "1380013800"));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(Util.verifyPhone(context, "23800138000"));
        assertTrue(Util.verifyPhone(context, "13800138000"));
    }

    @Test
    public void timeDifferenceIsZeroForTheDefaultAndElapsedOtherwise() {
        // The string "0" counts as the default and gives 0, not the time elapsed since some date.
        assertEquals(0, Util.getTimeDifferenceBetweenSystemTimeAndParamTime("0"));
        String thirtySecondsAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 30000));
        long diff = Util.getTimeDifferenceBetweenSystemTimeAndParamTime(thirtySecondsAgo);
        // The format drops milliseconds, so the parsed time can be up to 999 ms earlier than 30 s
        // ago, and the call runs a little later still; the window from 29000 to under 32000 allows
        // for both.
        assertTrue(diff >= 29000 && diff < 32000);
    }

    @Test
    public void savedObjectsRoundTripAndNullClears() {
        UserBean user = new UserBean();
        user.setDanwei_voted(1);
        UtilSharedPreference.setObject(context, "SAVEUSER", user);
        assertEquals(1, ((UserBean) UtilSharedPreference.getObject(context, "SAVEUSER", null)).getDanwei_voted());
        // Saving null must remove the stored value so that the next read returns the default
        // passed in; the key "regist" is not written in this test, so its default "0" comes back.
        UtilSharedPreference.setObject(context, "SAVEUSER", null);
        assertNull(UtilSharedPreference.getObject(context, "SAVEUSER", null));
        assertEquals("0", UtilSharedPreference.getObject(context, "regist", "0"));
    }

    @Test
    public void md5IsLowerCaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.md5("abc"));
    }
}
