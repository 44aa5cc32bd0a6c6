/*
 * End-to-end Robolectric tests of the guide screen, the main screen and views built in code, with
 * the Server rule giving each test its own local server. Server answers arrive through the main
 * looper, so the tests wait with waitUntil before reading lists or category data, and they idle
 * the looper after clicks that switch fragments. Results are checked through views found by id,
 * fragment arguments and recorded intents, and the first test prints what the screens show.
 */
package com.telrevo.wuhan.business;

import static com.telrevo.wuhan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.TestSupport;
import com.telrevo.wuhan.business.news.data.NewsDataPo;
import com.telrevo.wuhan.business.report.ReportFragment;
import com.telrevo.wuhan.business.report.ReportListFragment;
import com.telrevo.wuhan.framework.SharedFragmentActivity;
import com.telrevo.wuhan.support.widget.CustomActionBar;
import com.telrevo.wuhan.support.widget.DialogWaiting;
import com.telrevo.wuhan.support.widget.TabIconView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app from its launcher; the README's start command runs this and prints what the screens show. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void guideLeadsToMainScreenWithChannelsAndArticles() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
        TextView enter = (TextView) guide.findViewById(R.id.text_guide);
        // The enter text is hidden on the first page and appears once the pager is on the second,
        // index 1.
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, enter.getVisibility());
        // getCurrentItem is zero-based, hence the +1 in the printed page number.
        System.out.println("[guide] page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount() + ", shows \"" + enter.getText() + "\"");
        enter.performClick();
        // Robolectric records the started intent instead of launching it; MainActivity is then
        // built from that intent so it gets the same extras.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final LinearLayout channels = (LinearLayout) main.findViewById(R.id.layout_channels);
        final ListView list = (ListView) main.findViewById(R.id.fragment_content).findViewById(R.id.list_view);
        // Waits until the list has more than three items, running the looper for up to 15 seconds.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < channels.getChildCount(); i++) {
            // Channel names are trimmed and joined with spaces, so the first one can be checked
            // with startsWith.
            names.append(((TextView) channels.getChildAt(i)).getText().toString().trim()).append(' ');
        }
        System.out.println("[main] channels: " + names);
        assertTrue(names.toString().startsWith("要闻"));
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Only news items with a title are printed; other item types in the adapter are
            // skipped.
            if (item instanceof NewsDataPo.NewsPo && ((NewsDataPo.NewsPo) item).title != null) {
                System.out.println("[main] 要闻: " + ((NewsDataPo.NewsPo) item).title);
            }
        }
    }

    @Test
    public void mainScreenJoinsChannelsMenusAndReport() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the server's 要闻 sub-tabs (parent 19) replace the defaults and are kept
        waitUntil(() -> !CategoryDataModel.getTopTabdata().isEmpty() && CategoryDataModel.getTopTabdata().get(0).parent_id == 19);
        LinearLayout channels = (LinearLayout) main.findViewById(R.id.layout_channels);
        // Ten channel views are expected; clicking the second, index 1, must show a fragment whose
        // intent_key_id argument is 2.
        assertEquals(10, channels.getChildCount());
        channels.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, visibleFragment(main).getArguments().getInt("intent_key_id"));

        View left = main.findViewById(R.id.menu_left);
        View right = main.findViewById(R.id.menu_right);
        // The back icon opens the left menu; the first menu icon then closes it and opens the
        // right one, and a second press closes that too.
        click(main, R.id.icon_back);
        assertEquals(View.VISIBLE, left.getVisibility());
        click(main, R.id.icon_menu_one);
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        click(main, R.id.icon_menu_one);
        assertEquals(View.GONE, right.getVisibility());

        // The report tab swaps in ReportFragment and hides the channel strip.
        click(main, R.id.tab_report);
        assertTrue(visibleFragment(main) instanceof ReportFragment);
        assertEquals(View.GONE, channels.getVisibility());

        // The second menu icon starts SharedFragmentActivity; building that activity from the
        // intent checks that it hosts ReportListFragment.
        click(main, R.id.icon_menu_two);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(SharedFragmentActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(ReportListFragment.class.getName(), Robolectric.buildActivity(SharedFragmentActivity.class, list).setup().get()
                .getFragmentManager().findFragmentById(R.id.fragment_container).getClass().getName());
    }

    @Test
    public void tabMadeInCodeStyledBarAndWaitingBackground() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabIconView tab = new TabIconView(main);
        tab.setOperateText("举报");
        assertEquals("举报", ((TextView) tab.findViewById(R.id.iv_operation_text)).getText().toString());

        // The background colour comes from the cab_backgroundColor attribute, so #ff0000 must
        // yield Color.RED.
        CustomActionBar bar = new CustomActionBar(main, Robolectric.buildAttributeSet().addAttribute(R.attr.cab_backgroundColor, "#ff0000").build());
        assertEquals(Color.RED, ((ColorDrawable) bar.findViewById(R.id.rootView).getBackground()).getColor());

        DialogWaiting waiting = new DialogWaiting(main);
        waiting.setWaitingBackground(R.drawable.navbar_bg);
        waiting.show();
        // getCreatedFromResId shows that the dialog's background was loaded from the resource
        // passed to setWaitingBackground.
        assertEquals(R.drawable.navbar_bg, shadowOf(waiting.findViewById(R.id.view_root).getBackground()).getCreatedFromResId());
        waiting.dismiss();
    }

    /** ButterKnife's click handlers take the next click only after the main looper has run. */
    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the visible fragment in fragment_content, or null when none is.
     */
    private static Fragment visibleFragment(MainActivity main) {
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment_content && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
