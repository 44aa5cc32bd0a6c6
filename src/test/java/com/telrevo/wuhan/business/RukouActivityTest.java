/*
 * Checks that the entry screen's button opens the vote notice with type 2, and that OK there opens
 * the vote screen, with a user saved before each test.
 */
package com.telrevo.wuhan.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telrevo.wuhan.R;
import com.telrevo.wuhan.TestSupport;
import com.telrevo.wuhan.business.bean.User;
import com.telrevo.wuhan.business.bean.UserBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RukouActivityTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void setUp() {
        // A user with id 1 is saved from JSON before each test.
        User.getInsstance().saveUserSettings(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"id\":\"1\"}", UserBean.class));
    }

    @Test
    public void entryShowsNoticeAndOkOpensTheVote() {
        RukouActivity rukou = Robolectric.setupActivity(RukouActivity.class);
        // Waits until the latest dialog is no longer showing before clicking.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        rukou.findViewById(R.id.keshitoupiao).performClick();
        Intent notice = shadowOf(rukou).getNextStartedActivity();
        // The notice intent carries type 2, which goes with the "双评议" notice title checked below.
        assertEquals(2, notice.getIntExtra("type", 0));

        ToupiaoRukouActivity activity = Robolectric.buildActivity(ToupiaoRukouActivity.class, notice).setup().get();
        assertEquals("\"双评议\"投票须知", ((TextView) activity.findViewById(R.id.toupiaorukou)).getText().toString());
        activity.findViewById(R.id.ok).performClick();
        assertEquals(ToupiaoKeshiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Without a type extra, the notice screen toasts 参数错误 and finishes.
        ToupiaoRukouActivity noType = Robolectric.setupActivity(ToupiaoRukouActivity.class);
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(noType.isFinishing());
    }
}
