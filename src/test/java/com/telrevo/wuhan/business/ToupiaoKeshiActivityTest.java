/*
 * Drives the department-vote screen through its UI against the test server rule, logged in as user
 * "1". The test expands unit rows and rates departments inside them with the first rating button.
 * It checks that nine ratings are refused with a toast and that ten are accepted. After ten, the
 * screen finishes, the user is marked as having voted on departments, and the entry screen starts
 * with type 1.
 */
package com.telrevo.wuhan.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall screen qualifier lets all three unit rows and an expanded four-row department list lay
 * out as child views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ToupiaoKeshiActivityTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void setUp() {
        User.getInsstance().saveUserSettings(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"id\":\"1\"}", UserBean.class));
    }

    @Test
    public void departmentVoteNeedsTenRatingsThenGoesOnToUnitVote() {
        ToupiaoKeshiActivity activity = Robolectric.setupActivity(ToupiaoKeshiActivity.class);
        ListView units = activity.findViewById(R.id.listview);
        TextView detail = activity.findViewById(R.id.keshidetal);
        // Waits until the three unit rows have loaded.
        TestSupport.waitUntil(() -> units.getChildCount() == 3);
        activity.findViewById(R.id.one).performClick(); // 未选科室就评分：不算
        for (int i = 0; i < 10; i++) {
            // Four departments are taken from each unit. For i 0–3 this gives unit 0, for i 4–7
            // unit 1, and for i 8–9 unit 2, so ten distinct departments are rated.
            int unit = i / 4;
            if (i % 4 == 0) {
                // A unit's department list is expanded only once, when its first department is
                // about to be rated.
                units.getChildAt(unit).performClick();
            }
            // Waits until the department list is visible, since 0 is View.VISIBLE, and holds all
            // four rows.
            TestSupport.waitUntil(() -> units.getChildAt(unit).findViewById(R.id.keshilistview).getVisibility() == 0
                    && ((ListView) units.getChildAt(unit).findViewById(R.id.keshilistview)).getChildCount() == 4);
            ((ListView) units.getChildAt(unit).findViewById(R.id.keshilistview)).getChildAt(i % 4).performClick();
            if (i == 0) {
                assertEquals("负责机关日常运转、文电、会务和政务公开。", detail.getText().toString());
            }
            activity.findViewById(R.id.one).performClick();
            // At i 8 only nine departments, from indexes 0 to 8, are rated, one short of the
            // minimum.
            if (i == 8) {
                activity.findViewById(R.id.submit).performClick();
                assertEquals("请至少选择10个对象进行评议", ShadowToast.getTextOfLatestToast());
            }
        }
        // The tenth rating, from i 9, is in, so submit now succeeds.
        activity.findViewById(R.id.submit).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(1, User.getInsstance().userBean.getKeshi_voted());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToupiaoRukouActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }
}
