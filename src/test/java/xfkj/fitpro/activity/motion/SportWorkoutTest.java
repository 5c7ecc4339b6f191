/*
 * Robolectric tests that drive the workout screen with GPS fixes and satellite counts fed through
 * PhoneGps, moving main-looper time forward in whole seconds. The helpers open a workout and wait
 * out its countdown. They feed fixes spaced STEP degrees apart along one line north, and pause by
 * dragging the slide lock across its width. The tests check the saved record and its track in
 * DBHelper and the run total on the sport tab. They also check the warning on a too-short track
 * and that back gives a toast while running and a single exit dialog while paused.
 */
package xfkj.fitpro.activity.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xfkj.fitpro.AppServerRule.click;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import xfkj.fitpro.AppServerRule;
import xfkj.fitpro.R;
import xfkj.fitpro.activity.MenusActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.fragment.SportFragment;
import xfkj.fitpro.fragment.sport.preview.RunFragment;
import xfkj.fitpro.host.PhoneGps;
import xfkj.fitpro.model.motion.PathRecord;

@RunWith(RobolectricTestRunner.class)
public class SportWorkoutTest {
    // 0.0009 degrees of latitude are 100.13 m here.
    private static final double LAT = 51.5, LON = -0.12, STEP = 0.0009;

    @Rule
    public AppServerRule server = new AppServerRule();
    private PhoneGps gps;
    private SportGMapActivity workout;

    @Before
    public void setUp() {
        // Each test gets its own PhoneGps, which the helpers below feed.
        gps = new PhoneGps();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    /** The workout of the given sport type, after its 3-2-1 countdown. */
    private void open(Intent intent) {
        workout = Robolectric.buildActivity(SportGMapActivity.class, intent).setup().get();
        // Four seconds clears the three-step countdown; the countdown overlay must then be gone.
        idle(4);
        assertEquals(View.GONE, workout.flCountTimer.getVisibility());
    }

    private void open(int sportType) {
        open(new Intent(RuntimeEnvironment.getApplication(), SportGMapActivity.class).putExtra("sport_type", sportType));
    }

    private void satellites(int used, int inView) {
        gps.satellites(used, inView);
        // idle(0) runs only tasks already due, so the signal view updates without moving time.
        idle(0);
    }

    /** count fixes a point further north each, secondsApart seconds apart, from point from on. */
    private void run(int from, int count, int secondsApart) {
        // Point i lies i * STEP north of LAT. For example, run(0, 6, 6) sends points 0 to 5 and
        // run(6, 6, 6) sends points 6 to 11, so twelve fixes span eleven steps.
        for (int i = from; i < from + count; i++) {
            gps.fix(LAT + i * STEP, LON);
            idle(secondsApart);
        }
    }

    private void slideToPause() {
        View lock = workout.mSlideLock;
        long t = SystemClock.uptimeMillis();
        // The same value serves as the starting x, so the drag begins near the left edge and ends
        // at the full width.
        float y = lock.getHeight() / 2f;
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, y, y, 0));
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, lock.getWidth(), y, 0));
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, lock.getWidth(), y, 0));
        // The continue and pause bar showing is the sign that the slide paused the workout.
        assertEquals(View.VISIBLE, workout.mLlContinuePause.getVisibility());
    }

    private void pressBack() {
        // Down and up are both sent, as a real key press would send them, then one second of
        // posted work runs.
        workout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        workout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1);
    }

    private static Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment f : manager.getFragments()) if (type.isInstance(f)) return f;
        // The failure names the fragment type that was not among the manager's fragments.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void runFromTheSportTabIsSavedWithItsTrackAndAddedToTheRunTotal() {
        MenusActivity menus = Robolectric.buildActivity(MenusActivity.class).setup().get();
        idle(1);
        Fragment sport = find(menus.getSupportFragmentManager(), SportFragment.class);
        ((TabLayout) sport.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab index 1 was selected just above; its start button asks for sport type 2.
        click(sport.getView().findViewById(R.id.btn_start_sport));
        Intent start = shadowOf(menus).getNextStartedActivity();
        assertEquals(2, start.getIntExtra("sport_type", 0));
        open(start);

        satellites(6, 10);
        // With 6 of 10 satellites used, the second signal bar is selected and the third is not.
        assertTrue(workout.mTvSignal2.isSelected());
        assertFalse(workout.mTvSignal3.isSelected());
        run(0, 6, 6);
        slideToPause();
        // The fix is one whole degree north, so if it had counted, the mileage below would be far
        // above 1.1.
        gps.fix(LAT + 1, LON);                  // ignored while paused
        idle(5);
        click(workout.findViewById(R.id.tv_continue));
        assertEquals(View.GONE, workout.mLlContinuePause.getVisibility());
        run(6, 6, 6);
        // Eleven steps of 100.13 m make about 1101 m, shown as 1.1 km.
        assertEquals("1.1", workout.tvMileage.getText().toString());
        assertEquals("74", workout.mTvCal.getText().toString());  // 1.1 km x 65 kg x 1.036 (running)
        slideToPause();
        click(workout.findViewById(R.id.tv_pause));
        assertTrue(workout.isFinishing());

        List<PathRecord> runs = DBHelper.getAllSportRecordForMode(2);
        assertEquals(1, runs.size());
        PathRecord saved = runs.get(0);
        // There is one track point per counted fix; the fix sent while paused is not among them.
        assertEquals(12, DBHelper.getTracksByRecodId(saved.getId()).size());
        // The tolerance is 2 m around 1101.43 m.
        assertEquals(11 * 100.13, saved.getDistance(), 2);
        assertEquals(74, saved.getCalory());
        // The fixes alone take 72 seconds of looper time, so the duration passes 60 whether or not
        // paused time counts.
        assertTrue(saved.getDuration() > 60);

        // The run page sits in the sport fragment's child manager and is read after the workout
        // has closed.
        View runPage = find(sport.getChildFragmentManager(), RunFragment.class).getView();
        assertEquals("1.1", text(runPage, R.id.tv_total_km));
        // The first fix fetched today's weather for the pages and kept it.
        AppServerRule.waitFor(() -> DBHelper.getTodayWeather() != null);
        assertEquals("23°", text(runPage, R.id.temp));
    }

    @Test
    public void tooShortWorkoutIsOnlyWarnedAboutThenDeletedOnExit() {
        // Sport type 3 gets eleven fixes three seconds apart: ten steps, about 1001 m in 30
        // seconds.
        open(3);
        satellites(9, 12);
        run(0, 11, 3);
        slideToPause();
        click(workout.findViewById(R.id.tv_pause));
        // On this track the pause tap shows a dialog instead of finishing.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(workout.getString(R.string.track_is_short), shadowOf(warning).getMessage().toString());
        assertFalse(workout.isFinishing());

        click(warning.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(workout.isFinishing());
        // After the confirm, getExceptionExitPathRecord finds no record.
        assertNull(DBHelper.getExceptionExitPathRecord());
    }

    @Test
    public void oneBackPressRunsTheExitOnce() {
        open(1);
        // With 3 of 8 satellites and two fixes, the workout has only just started when back is
        // pressed.
        satellites(3, 8);
        run(0, 2, 2);
        pressBack();
        // While running, back only shows a toast and leaves the screen open.
        assertEquals(1, ShadowToast.shownToastCount());

        slideToPause();
        pressBack();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Exactly one dialog, so the single back press did not open the exit dialog twice.
        assertEquals(1, shown.size());
        assertFalse(workout.isFinishing());
        click(shown.get(0).findViewById(R.id.confirmTV));
        assertTrue(workout.isFinishing());
        assertNull(DBHelper.getExceptionExitPathRecord());
    }
}
