/*
 * Robolectric tests of the Home and Mine tabs of the main screen, with the WatchStandIn watch and
 * the AppServerRule server. tab() builds the main screen, moves its pager to the page of the
 * requested class and returns that page. The tests then read the page's text views or click views
 * and check which activity was started. Watch values are set before connecting so the sync carries
 * them, and sign-in goes through server.login or the WXEntryActivity flow.
 */
package xfkj.fitpro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static xfkj.fitpro.AppServerRule.click;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;

import cn.xiaofengkj.fitpro.wxapi.WXEntryActivity;
import xfkj.fitpro.AppServerRule;
import xfkj.fitpro.R;
import xfkj.fitpro.activity.HealthReportActivity;
import xfkj.fitpro.activity.MenusActivity;
import xfkj.fitpro.activity.RankActivity;
import xfkj.fitpro.activity.feedback.FeedbackListActivity;
import xfkj.fitpro.activity.habbit.HealthHabbitListActivity;
import xfkj.fitpro.base.BaseFragmentAdapter;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.host.WatchStandIn;
import xfkj.fitpro.host.WeChatAppStandIn;
import xfkj.fitpro.model.SportDetailsModel;

/** The main screen's Home and Mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeMineTest {
    @Rule
    public final WatchStandIn watch = new WatchStandIn();
    @Rule
    public final AppServerRule server = new AppServerRule();

    /** The main screen opened on the tab of that page; returns the page (DeviceTabTest opens its tab here too). */
    static <F extends Fragment> F tab(Class<F> page) {
        // Loops over the pager's adapter and selects the first page that is an instance of the
        // requested class, then idles so the selected page is laid out before it is returned.
        MenusActivity menus = Robolectric.buildActivity(MenusActivity.class).setup().get();
        ViewPager pager = menus.findViewById(R.id.menus_pager);
        BaseFragmentAdapter tabs = (BaseFragmentAdapter) pager.getAdapter();
        for (int i = 0; i < tabs.getCount(); i++) {
            if (page.isInstance(tabs.getItem(i))) {
                pager.setCurrentItem(i);
                WatchStandIn.idle();
                return page.cast(tabs.getItem(i));
            }
        }
        // Fails the test when no page matches the class.
        throw new AssertionError(page + " is no tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the class of the screen that opened. */
    private String open(View root, int id) {
        click(root.findViewById(id));
        // Reads the next activity the app started; if nothing was started, this throws a
        // NullPointerException.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsTheDataTheWatchSentAndRefreshAsksAgain() {
        // All of these are set before connect, so the sync carries them.
        watch.steps = 6000;
        watch.meters = 4200;
        watch.cal = 210;
        watch.deepSleep = 120;
        watch.lightSleep = 330;
        watch.hearts = new int[]{70, 96, 64, 75};
        watch.temps = new int[]{364, 371, 366};
        // The tab is open before the watch connects, so the values must show up as the data
        // arrives.
        HomeFragmentNew page = tab(HomeFragmentNew.class);
        View home = page.getView();
        watch.connect();
        assertEquals("6000", text(home, R.id.tv_steps));
        // 4200 is shown as 4.20, which is 4200 divided by 1000 with two decimals.
        assertEquals("4.20", text(home, R.id.tv_distance));
        assertEquals("210", text(home, R.id.tv_consume));
        assertEquals("89", text(home, R.id.grade));
        // The shown heart rate 75 is the last value sent, and max and min are 96 and 64.
        assertEquals("75", text(home, R.id.tv_heart));
        assertEquals("Max 96", text(home, R.id.tv_heart_max));
        assertEquals("Min 64", text(home, R.id.tv_heart_min));
        // Temperatures are in tenths: the last value 366 shows as 36.6, the highest 371 as 37.1,
        // and the chart's entry at index 1 holds 37.1.
        assertEquals("36.6", text(home, R.id.tv_temp));
        assertEquals("Max 37.1", text(home, R.id.tv_temp_max));
        assertEquals(37.1f, page.mTemplineChart.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.01f);
        // 120 + 330 = 450 minutes of sleep, which is 7 hours 30 minutes.
        assertEquals("7", text(home, R.id.tv_sleep_hour));
        assertEquals("30", text(home, R.id.tv_sleep_min));
        assertEquals("Good", text(home, R.id.tv_sleep_status));

        // Refresh must read the watch again and show the new 7000.
        watch.steps = 7000;
        click(home.findViewById(R.id.imgbtn_refresh));
        assertEquals("7000", text(home, R.id.tv_steps));
    }

    @Test
    public void homeCardsOpenTheReportHabitsAndRank() {
        View home = tab(HomeFragmentNew.class).getView();
        click(home.findViewById(R.id.img_cup));
        // Before sign-in, the cup opens nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        server.login("wx-ann", "Ann");
        assertEquals(HealthReportActivity.class.getName(), open(home, R.id.cardview_health));
        assertEquals(HealthHabbitListActivity.class.getName(), open(home, R.id.cardview_health_habit));
        assertEquals(RankActivity.class.getName(), open(home, R.id.img_cup));
    }

    @Test
    public void mineShowsTheUserAndTheWeeksStepsAndOpensFeedback() {
        long id = server.login("wx-ann", "Ann").getUserId();
        Calendar day = Calendar.getInstance();
        // The day seven days back counts toward best steps but not the week: 6000 + 9000 = 15000
        // steps, (4200 + 6300) / 1000 = 10.50 km, and the best day is 12000.
        SportDetailsModel today = new SportDetailsModel(1L, day.getTime(), 6000, 4200, 200);
        day.add(Calendar.DAY_OF_MONTH, -6);
        SportDetailsModel sixDaysAgo = new SportDetailsModel(2L, day.getTime(), 9000, 6300, 300);
        day.add(Calendar.DAY_OF_MONTH, -1);
        SportDetailsModel weekAgo = new SportDetailsModel(3L, day.getTime(), 12000, 8000, 400);
        DBHelper.saveSportDetails(Arrays.asList(today, sixDaysAgo, weekAgo));
        View mine = tab(MineFragment.class).getView();
        assertEquals("Ann", text(mine, R.id.tv_user_name));
        assertEquals("ID: " + id, text(mine, R.id.tv_user_id));
        assertEquals("15000", text(mine, R.id.tv_week_steps));
        assertEquals("10.50", text(mine, R.id.week_km));
        assertEquals("12000", text(mine, R.id.tv_best_steps));
        assertEquals(FeedbackListActivity.class.getName(), open(mine, R.id.tv_feedback));
    }

    @Test
    public void logoutEndsTheSessionAndWeChatSignsInAgain() throws Exception {
        server.login("wx-ann", "Ann");
        View mine = tab(MineFragment.class).getView();
        // After logout, the name must show as not signed in and the logout button must be hidden.
        click(mine.findViewById(R.id.btn_logout));
        assertFalse(DBHelper.isLogin());
        assertEquals("Not signed in", text(mine, R.id.tv_user_name));
        assertEquals(View.GONE, mine.findViewById(R.id.btn_logout).getVisibility());

        click(mine.findViewById(R.id.tv_wechat));
        // Delivers the WeChat agreement intent for "oWx01" to WXEntryActivity, then waits until
        // the app has signed in through the server.
        Robolectric.buildActivity(WXEntryActivity.class, WeChatAppStandIn.agree(RuntimeEnvironment.getApplication(), "oWx01")).setup();
        AppServerRule.waitFor(DBHelper::isLogin);
        assertEquals("Wei", text(mine, R.id.tv_user_name));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_logout).getVisibility());
    }
}
