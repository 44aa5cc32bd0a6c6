/*
 * Drives the unit-vote screen through its UI against the test server rule. The row and rate
 * helpers both read the activity field, so each test must set that field before calling them.
 * Ratings are given to single rows inside the nested unit lists, and submit is then pressed. The
 * test checks that four ratings are refused with a toast. It checks that a fifth rating lets the
 * screen finish, marks the user as having voted on units, and starts the entry screen with type 2.
 * It then checks that the entry screen refuses a second vote.
 */
package com.telrevo.wuhan.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall screen qualifier makes room for the outer list and the nested lists, so the rows that
 * getChildAt reaches exist as child views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ToupiaoDanweiActivityTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    private ToupiaoDanweiActivity activity;

    @Before
    public void setUp() {
        // Each test starts with a saved user whose bean is parsed from JSON holding only the id
        // "1"; the voted flags read later belong to this bean.
        User.getInsstance().saveUserSettings(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"id\":\"1\"}", UserBean.class));
    }

    /** 子单位那一行（第 unit 个单位的第 sub 个） */
    private View row(int unit, int sub) {
        // Waits for all three unit rows first, so calling row also serves as a wait for the list
        // to load.
        ListView units = activity.findViewById(R.id.listview);
        TestSupport.waitUntil(() -> units.getChildCount() == 3);
        // Each unit row holds its own list under the same id, so the inner lookup is done on the
        // unit row and not on the activity.
        return ((ListView) units.getChildAt(unit).findViewById(R.id.listview)).getChildAt(sub);
    }

    private void rate(int unit, int sub, int rating) {
        row(unit, sub).performClick();
        // The description text is empty until a row is chosen, so the rating click waits for it
        // and does not land before a selection exists.
        TestSupport.waitUntil(() -> ((TextView) activity.findViewById(R.id.detal)).length() > 0);
        // Maps rating 1, 2 and 3 to the one, two and there buttons by index rating - 1; any other
        // rating throws ArrayIndexOutOfBoundsException.
        activity.findViewById(new int[]{R.id.one, R.id.two, R.id.there}[rating - 1]).performClick();
    }

    @Test
    public void unitVoteNeedsFiveRatingsThenGoesOnToDepartmentVote() {
        activity = Robolectric.setupActivity(ToupiaoDanweiActivity.class);
        // Called only to wait until the unit list is loaded.
        row(0, 0);
        activity.findViewById(R.id.one).performClick(); // 未选单位就评分：不算
        rate(0, 0, 2);
        assertEquals("负责全市国民经济和社会发展规划。", ((TextView) activity.findViewById(R.id.detal)).getText().toString());
        assertEquals(View.VISIBLE, row(0, 0).findViewById(R.id.xuanzhong).getVisibility());
        rate(0, 1, 1);
        rate(1, 0, 3);
        // Four distinct rows are now rated: (0,0), (0,1), (1,0) and (2,2).
        rate(2, 2, 1);
        row(0, 0).performClick();
        // Selecting (0,0) again shows the rating 2 it was given before as a checked second radio
        // image.
        TestSupport.waitUntil(() -> shadowOf(((ImageView) activity.findViewById(R.id.imagetwo)).getDrawable()).getCreatedFromResId() == R.mipmap.radio_check);
        activity.findViewById(R.id.submit).performClick();
        // Four ratings fall short of the minimum of five.
        assertEquals("请至少选择5个对象进行评议", ShadowToast.getTextOfLatestToast());

        // The fifth distinct row reaches the minimum.
        rate(1, 1, 2);
        activity.findViewById(R.id.submit).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(1, User.getInsstance().userBean.getDanwei_voted());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToupiaoRukouActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes the check fail if the type extra is missing.
        assertEquals(2, next.getIntExtra("type", 0));

        // 服务器已记下：入口拒绝再投
        RukouActivity rukou = Robolectric.setupActivity(RukouActivity.class);
        // The entry screen shows a dialog while it loads, so the click waits until that dialog is
        // no longer showing.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        rukou.findViewById(R.id.danweitoupiao).performClick();
        assertEquals("你已经投过票了", ShadowToast.getTextOfLatestToast());
    }
}
