/*
 * Tests the habit list, add, details and rank screens against the replacement server. Each test
 * logs a user in and seeds habits through HttpHelper with Answer, which waits for the reply. It
 * then opens screens with open and next and lays out lists so rows can be tapped. Screens opened
 * for a result hand back 17, and the test feeds that to the opener to make it reload. Afterwards
 * the screens, the local DBHelper store and the server are checked to agree.
 */
package xfkj.fitpro.activity.habbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xfkj.fitpro.AppServerRule.click;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ldf.calendar.view.MonthPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import xfkj.fitpro.AppServerRule;
import xfkj.fitpro.AppServerRule.Answer;
import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.UserHabbitCustomModel;
import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.model.UserHabbitSignModel;

/** The habit screens against the replacement server, each call answered before the next step. */
@RunWith(RobolectricTestRunner.class)
public class HabitsTest {
    @Rule
    public AppServerRule server = new AppServerRule();

    @Before
    public void callsInTurn() {
        // Makes RxJava's single scheduler run work on the calling thread, so chained server calls
        // finish before the next step.
        RxJavaPlugins.setSingleSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        // Restores RxJava's default schedulers so the override cannot leak into other tests.
        RxJavaPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling the main looper after setup delivers the screen's first results before the test
        // reads it.
        idle();
        return activity;
    }

    /** The screen the activity started last, opened. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails early with a clear message if the activity started a different screen than
        // expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Exact measure specs give the list a real size, so rows are bound and
        // findViewHolderForAdapterPosition finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        // A list whose adapter is not set yet counts as zero rows.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void addHabbit(long habbitId) {
        assertTrue(new Answer<UserHabbitCustomModel>().of(o -> HttpHelper.getInstance().createUserHabbit(habbitId, o)).isSuccess());
    }

    @Test
    public void aHabitAddedFromItsTypePageIsInTheList() {
        server.login("ann", "Ann");
        HealthHabbitListActivity list = open(HealthHabbitListActivity.class, null);
        assertEquals(0, rows(list, R.id.habbit_list));

        list.findViewById(R.id.img_btn_right).performClick();
        // peek leaves the started intent queued, so next below can still take it; the copy is kept
        // to return the result to the list.
        Intent toAdd = shadowOf(list).peekNextStartedActivityForResult().intent;
        HealthHabbitAddActivity add = next(list, HealthHabbitAddActivity.class);
        View breakfast = row(add, R.id.habbit_eat_list, 0);
        assertEquals("Eat breakfast", text(breakfast, R.id.tv_habbit_name));
        click(breakfast.findViewById(R.id.imgbtn_add_habbit));
        // The row is read again after the click, because the click rebinds it.
        assertTrue(row(add, R.id.habbit_eat_list, 0).findViewById(R.id.imgbtn_add_habbit).isSelected());
        assertEquals(17, shadowOf(add).getResultCode());

        // Returning 17 makes the list reload from the server and show the new habit.
        shadowOf(list).receiveResult(toAdd, 17, null);
        idle();
        assertEquals(1, rows(list, R.id.habbit_list));
        assertEquals("Eat breakfast", text(row(list, R.id.habbit_list, 0), R.id.tv_nickname));
    }

    @Test
    public void signingTwiceInADayCountsOnceAndTheDetailsShowTheSignedDays() {
        server.login("ann", "Ann");
        addHabbit(31);
        HealthHabbitListActivity list = open(HealthHabbitListActivity.class, null);
        click(row(list, R.id.habbit_list, 0).findViewById(R.id.img_status));
        // The second tap on the same day must not add another day, as the text below shows.
        click(row(list, R.id.habbit_list, 0).findViewById(R.id.img_status));
        View signed = row(list, R.id.habbit_list, 0);
        assertTrue(signed.findViewById(R.id.img_status).isSelected());
        // The details text shows one kept day after the two taps.
        assertEquals(list.getString(R.string.habbit_keep_n_days, 1), text(signed, R.id.tv_details));

        signed.findViewById(R.id.rl_habbit_list).performClick();
        HealthHabbitDetailsActivity details = next(list, HealthHabbitDetailsActivity.class);
        View screen = details.getWindow().getDecorView();
        assertEquals("1", text(screen, R.id.tv_total_days));
        assertEquals(details.getString(R.string.habbit_signed_today), text(screen, R.id.tv_sign_status));
        // After today's sign, the sign button is disabled and today's calendar cell is selected.
        assertFalse(details.findViewById(R.id.btn_sgn).isEnabled());
        assertTrue(dayCell(details, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).isSelected());

        // btn_recard adds a second day, and both the total and the continuous count read 2.
        click(details.findViewById(R.id.btn_recard));
        assertEquals("2", text(screen, R.id.tv_total_days));
        assertEquals("2", text(screen, R.id.tv_continue_days));
        assertEquals(17, shadowOf(details).getResultCode());
    }

    private static View dayCell(Activity details, int day) {
        // Child 1 of the MonthPager holds the day cells. The first cell whose text equals the day
        // number is returned, and a missing day fails the test.
        ViewGroup days = (ViewGroup) ((MonthPager) details.findViewById(R.id.calendar_view)).getChildAt(1);
        for (int i = 0; i < days.getChildCount(); i++) {
            if (((TextView) days.getChildAt(i)).getText().toString().equals(String.valueOf(day))) {
                return days.getChildAt(i);
            }
        }
        throw new AssertionError("no day " + day);
    }

    @Test
    public void swipingAHabitAwayDeletesItOnTheServerAndHere() {
        server.login("ann", "Ann");
        addHabbit(21);
        HealthHabbitListActivity list = open(HealthHabbitListActivity.class, null);
        // The habit added on the server is also stored locally once the list loads.
        assertEquals(1, DBHelper.getHabbitList().size());

        View habit = row(list, R.id.habbit_list, 0);
        RecyclerView recycler = list.findViewById(R.id.habbit_list);
        long t = SystemClock.uptimeMillis();
        float y = habit.getTop() + habit.getHeight() / 2f;
        // The gesture starts at x 400 and ten moves of 30 pixels each bring it to 100, a 300-pixel
        // left swipe over 120 ms that opens the row's right menu.
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
        for (int i = 1; i <= 10; i++) {
            recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 400 - i * 30, y, 0));
        }
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y, 0));
        // Lets the menu's open animation finish before its button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ViewGroup menu = habit.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        click(menu.getChildAt(0));

        assertEquals(0, rows(list, R.id.habbit_list));
        // The delete removes the habit from the list, the local store and the server.
        assertNull(DBHelper.getHabbitByHabbitId(21));
        assertTrue(new Answer<List<UserHabbitModel>>().of(o -> HttpHelper.getInstance().queryUserHabbitList(o)).getData().isEmpty());
    }

    @Test
    public void theRankOrdersUsersByTotalDaysAndShowsTheUsersOwnRank() {
        server.login("bob", "Bob");
        addHabbit(91);
        // Bob signs today and also makes up a day, giving 2 days; Ann below signs once, giving 1.
        new Answer<UserHabbitSignModel>().of(o -> HttpHelper.getInstance().signUserHabbit(91, o));
        new Answer<UserHabbitSignModel>().of(o -> HttpHelper.getInstance().resignUserHabbit(91, o));
        server.login("ann", "Ann");
        addHabbit(91);
        new Answer<UserHabbitSignModel>().of(o -> HttpHelper.getInstance().signUserHabbit(91, o));
        HealthHabbitListActivity list = open(HealthHabbitListActivity.class, null);
        row(list, R.id.habbit_list, 0).findViewById(R.id.rl_habbit_list).performClick();
        HealthHabbitDetailsActivity details = next(list, HealthHabbitDetailsActivity.class);
        details.findViewById(R.id.ll_habbit_rank).performClick();
        HealthHabbitRankListActivity rank = next(details, HealthHabbitRankListActivity.class);

        View first = row(rank, R.id.rankList, 0);
        // Users are ordered by total days, so Bob with 2 comes before Ann with 1.
        assertEquals("Bob", text(first, R.id.tv_nickname));
        assertEquals(rank.getString(R.string._n_keeped_habbits, 2), text(first, R.id.tv_sign));
        assertEquals("Ann", text(row(rank, R.id.rankList, 1), R.id.tv_nickname));
        // The footer shows the logged-in user, Ann, in second place.
        assertEquals("2", text(rank.getWindow().getDecorView(), R.id.tv_cur_rank_num));
        assertEquals("Ann", text(rank.getWindow().getDecorView(), R.id.tv_cur_nickname));
    }
}
