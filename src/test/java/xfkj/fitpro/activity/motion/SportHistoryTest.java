/*
 * Covers the sport history screens with workout records saved locally for the logged-in user.
 * record stores a PathRecord, and track gives it three points either in the local store or on the
 * record itself for upload. The details screen is opened by record id, and a map-drawing check
 * confirms the track appears. The week pages are found in the history screen's WeekFragment and
 * scrolled to, then their totals are read after the data arrives.
 */
package xfkj.fitpro.activity.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import xfkj.fitpro.AppServerRule;
import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.fragment.sport.history.WeekFragment;
import xfkj.fitpro.host.PhoneGps;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.utils.CommonUtils;
import xfkj.fitpro.utils.MyTimeUtils;

@RunWith(RobolectricTestRunner.class)
public class SportHistoryTest {
    /**
     * Track starting point; only latitude varies between points.
     */
    private static final double LAT = 51.5, LON = -0.12;

    @Rule
    public AppServerRule server = new AppServerRule();

    private static PathRecord record(int mode, Date date, double meters, long seconds, int kcal) {
        // The pace argument is seconds * 1000 / meters in integer arithmetic: 1800 s over 5234 m
        // gives 343, shown below as 05'43".
        PathRecord r = new PathRecord(null, date, meters, seconds, (int) (seconds * 1000 / meters), kcal, mode, DBHelper.getUserId());
        DBHelper.saveSportRecord(r);
        return r;
    }

    /** Three points going north, 0.01 degrees apart. */
    private static void track(PathRecord r, boolean stored) {
        for (int i = 0; i < 3; i++) {
            TrackModel t = new TrackModel(r.getDate(), LAT + i * 0.01, LON);
            if (stored) {
                // Stored points are linked to the record by its id, so the record must be saved
                // first.
                t.setKeyId(r.getId());
                DBHelper.saveTrackModel(t);
            } else r.getPosList().add(t);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static SportTrackDetailsGmapActivity details(PathRecord r, boolean fromHistory) {
        // isHistoryEnter decides what back does: false opens the history for the record's mode,
        // true just closes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportTrackDetailsGmapActivity.class)
                .putExtra("recordId", r.getId()).putExtra("isHistoryEnter", fromHistory);
        return Robolectric.buildActivity(SportTrackDetailsGmapActivity.class, intent).setup().get();
    }

    /** The track is drawn as one line in the theme colour, fitted into the map (0.02 degrees is too long at the first zoom of 17). */
    private static void assertTrackShown(SportTrackDetailsGmapActivity details) {
        MapView map = details.mMapView;
        // The map is drawn onto a bitmap of its own size, so the shadow canvas records the paths
        // it paints.
        Canvas canvas = new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888));
        map.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(1, drawn.getPathPaintHistoryCount());
        assertEquals(details.getColor(R.color.theme_color), drawn.getDrawnPathPaint(0).getColor());
        RectF line = new RectF();
        shadowOf(drawn.getDrawnPath(0)).fillBounds(line);
        // The line must lie inside the map's height and span more than a third of it, so the
        // camera was fitted to the track.
        assertTrue(line.top >= 0 && line.bottom <= map.getHeight() && line.height() > map.getHeight() / 3f);
    }

    @Test
    public void trackDetailsShowTheStoredRecordAndTrackAndBackAfterAWorkoutOpensItsHistory() {
        server.login("ann", "Ann");
        // Calendar months count from zero, so argument 2 shows as the third month in the date
        // below.
        PathRecord run = record(2, new GregorianCalendar(2024, 2, 5, 7, 30).getTime(), 5234, 1800, 321);
        track(run, true);
        SportTrackDetailsGmapActivity details = details(run, false);
        assertEquals("Run", text(details.getWindow().getDecorView(), R.id.tv_mode));
        // 5234 m is shown as 5.23 km, and 1800 s as 00:30:00.
        assertEquals("5.23", details.mTotalKm.getText().toString());
        assertEquals("km", details.mKm.getText().toString());
        assertEquals("2024-03-05 07:30", details.mTvDate.getText().toString());
        assertEquals("Ann", details.mTvName.getText().toString());
        assertEquals("05'43\"", details.mTvAvSpeed.getText().toString());
        assertEquals("00:30:00", details.mTvDuration.getText().toString());
        assertEquals("321", details.mTvKmCal.getText().toString());
        assertTrackShown(details);

        details.onBackPressed();
        Intent history = shadowOf(details).getNextStartedActivity();
        assertEquals(SportHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The history opened on back uses the record's mode, 2 for running.
        assertEquals(2, history.getIntExtra("mode", 0));
        assertTrue(details.isFinishing());
    }

    @Test
    public void aTrackNotStoredIsLoadedFromTheServerAndKept() {
        server.login("ann", "Ann");
        PathRecord walk = record(1, new Date(), 1500, 900, 80);
        track(walk, false);
        // The record goes to the server with its points, converted to JSON, but no point is stored
        // locally.
        new AppServerRule.Answer<String>().of(o -> HttpHelper.getInstance().saveSportRecord(CommonUtils.convertJson(walk), o));

        SportTrackDetailsGmapActivity details = details(walk, true);
        // Opening the details loads the track from the server and stores all three points under
        // the record's id.
        AppServerRule.waitFor(() -> DBHelper.getTracksByRecodId(walk.getId()).size() == 3);
        assertTrackShown(details);
        details.onBackPressed();
        // Opened from history, back only finishes and starts no other screen.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertTrue(details.isFinishing());
    }

    /** The week page at position (0 this week, 1 the week before). */
    private static View page(SportHistoryActivity history, int position) {
        View weeks = null;
        // The loop keeps the last WeekFragment found, whose view holds the page list.
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeekFragment) weeks = f.getView();
        }
        RecyclerView pager = weeks.findViewById(R.id.viewpager);
        // The page list is a RecyclerView, so scrolling and then idling binds the page at that
        // position.
        pager.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return pager.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void weekPageTotalsTheWeekOfTheChosenModeAndTheSpinnerSwitchesToRun() {
        new PhoneGps();
        server.login("ann", "Ann");
        // Offsets below are hours from the start of the current week.
        Date monday = MyTimeUtils.getCurWeekFirtDay(0);
        // The two walks this week total 3000 + 2000 m = 5.0 km, 1800 + 1200 s = 00:50:00, and 150
        // + 100 = 250 kcal.
        record(1, new Date(monday.getTime() + 8 * 3600_000L), 3000, 1800, 150);
        record(1, new Date(monday.getTime() + 32 * 3600_000L), 2000, 1200, 100);
        // The run shares the week but is counted only after the spinner switches to Run.
        PathRecord run = record(2, new Date(monday.getTime() + 10 * 3600_000L), 5500, 1500, 400);
        // Forty hours before the week starts, so this walk appears only on page 1, the week
        // before, as 1.0 km.
        record(1, new Date(monday.getTime() - 40 * 3600_000L), 1000, 600, 50);

        SportHistoryActivity history = Robolectric.buildActivity(SportHistoryActivity.class,
                new Intent().putExtra("mode", 1)).setup().get();
        View week = page(history, 0);
        // Page totals arrive after the page binds, so the test waits for the count of two walks.
        AppServerRule.waitFor(() -> text(week, R.id.tv_sport_times).equals("2"));
        assertEquals("5.0", text(week, R.id.tv_sport_total_mile));
        SimpleDateFormat day = new SimpleDateFormat("MM/dd", Locale.ENGLISH);
        assertEquals(day.format(monday) + " - " + day.format(MyTimeUtils.getFutureDate(monday, 6)) + ",Walk total distance",
                text(week, R.id.tv_total_time));
        assertEquals("00:50:00", text(week, R.id.tv_sport_duration));
        assertEquals("250", text(week, R.id.tv_sport_cal));
        assertEquals(2, ((RecyclerView) week.findViewById(R.id.RecyclerView)).getAdapter().getItemCount());
        View lastWeek = page(history, 1);
        AppServerRule.waitFor(() -> text(lastWeek, R.id.tv_sport_times).equals("1"));
        assertEquals("1.0", text(lastWeek, R.id.tv_sport_total_mile));

        MaterialSpinner spinner = history.mSpinner;
        spinner.expand();
        ListView modes = spinner.getListView();
        for (int i = 0; i < modes.getCount(); i++) {
            // Picks the spinner entry whose item is the text Run, whatever its position.
            if ("Run".equals(modes.getAdapter().getItem(i))) modes.performItemClick(modes, i, i);
        }
        View runWeek = page(history, 0);
        AppServerRule.waitFor(() -> text(runWeek, R.id.tv_sport_times).equals("1"));
        // Only the 5500 m, 400 kcal run is counted in Run mode.
        assertEquals("5.5", text(runWeek, R.id.tv_sport_total_mile));
        assertEquals("400", text(runWeek, R.id.tv_sport_cal));
        ((RecyclerView) runWeek.findViewById(R.id.RecyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(SportTrackDetailsGmapActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the run's row opens the details for that record's id.
        assertEquals((long) run.getId(), open.getLongExtra("recordId", -1));
    }
}
