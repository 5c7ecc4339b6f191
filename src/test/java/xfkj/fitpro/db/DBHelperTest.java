/*
 * Robolectric tests of DBHelper storage: sport records and their track points queried by day,
 * week, month, year and mode; health habits replaced, saved, looked up and deleted; and login
 * state derived from the stored session and profile. Records use fixed calendar dates built by
 * at(), so period edges such as Sunday versus Monday, or 31 December versus 1 January, are exact.
 */
package xfkj.fitpro.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.model.sever.reponse.SessionBean;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * The month is 1-based and converted to Calendar's 0-based field; clear() zeroes seconds and
     * milliseconds, so at(2024, 5, 15, 10) is exactly 15 May 2024 10:00:00.000 local time.
     */
    private static Date at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, 0);
        return c.getTime();
    }

    /**
     * Returns the id given by saveSportRecord; the fixed distance 1500.5 is checked again after
     * reading back.
     */
    private static long save(int mode, Date date) {
        PathRecord r = new PathRecord();
        r.setMode(mode);
        r.setDate(date);
        r.setDistance(1500.5);
        return DBHelper.saveSportRecord(r);
    }

    private static List<Long> ids(List<PathRecord> records) {
        List<Long> ids = new ArrayList<>();
        for (PathRecord r : records) ids.add(r.getId());
        return ids;
    }

    @Test
    public void sportRecordIsReadBackByDayWeekMonthAndYear() {
        long walk = save(1, at(2024, 5, 15, 10));       // Wednesday
        long later = save(1, at(2024, 5, 15, 18));
        long run = save(2, at(2024, 5, 15, 11));        // other mode
        long sunday = save(1, at(2024, 5, 12, 9));      // week before
        long nextMonday = save(1, at(2024, 5, 20, 0));  // week after
        long june = save(1, at(2024, 6, 1, 0));
        save(1, at(2023, 12, 31, 23));                  // year before
        // Two track points for walk, at latitudes 22.5 and 23.5.
        for (int i = 0; i < 2; i++) {
            TrackModel point = new TrackModel(at(2024, 5, 15, 10), 22.5 + i, 114.0);
            point.setKeyId(walk);
            DBHelper.saveTrackModel(point);
        }

        // Results come newest first: later at 18:00 precedes walk at 10:00, and run is left out
        // because its mode is 2.
        assertEquals(Arrays.asList(later, walk), ids(DBHelper.getSportRecordForOneDay(1, at(2024, 5, 15, 0))));
        // The week given by Monday 13 May holds 15 May but not Sunday 12 May or Monday 20 May.
        assertEquals(Arrays.asList(later, walk), ids(DBHelper.getSportRecordForWeek(at(2024, 5, 13, 0), 1)));
        // The May query takes both 12 and 20 May but not 1 June.
        assertEquals(Arrays.asList(nextMonday, later, walk, sunday), ids(DBHelper.getSportRecordForMonth(1, at(2024, 5, 1, 0))));
        // The 2024 query includes June but not 31 December 2023.
        assertEquals(Arrays.asList(june, nextMonday, later, walk, sunday), ids(DBHelper.getSportRecordForYear(1, at(2024, 1, 1, 0))));
        assertEquals(Arrays.asList(run), ids(DBHelper.getSportRecordForOneDay(2, at(2024, 5, 15, 0))));
        // Six mode-1 records: walk, later, sunday, nextMonday, june and the 2023 one.
        assertEquals(6, DBHelper.getAllSportRecordForMode(1).size());

        PathRecord back = DBHelper.getPathRecordById(walk);
        assertEquals(1500.5, back.getDistance(), 0);
        List<TrackModel> track = DBHelper.getTracksByRecodId(walk);
        assertEquals(2, track.size());
        // Index 1 is the second point, at latitude 22.5 + 1.
        assertEquals(23.5, track.get(1).getLat(), 0);

        // Deleting the record must also delete its track points.
        DBHelper.deletePathRecord(back);
        assertNull(DBHelper.getPathRecordById(walk));
        assertTrue(DBHelper.getTracksByRecodId(walk).isEmpty());
    }

    private static UserHabbitModel habit(long id, String name) {
        UserHabbitModel h = new UserHabbitModel();
        h.setHabbitId(id);
        h.setHabbitName(name);
        return h;
    }

    @Test
    public void habitsAreSavedFoundAndDeleted() {
        DBHelper.saveHealthHabbitList(Arrays.asList(habit(1, "water"), habit(2, "run")));
        // the server's list replaces the stored one
        DBHelper.saveHealthHabbitList(Arrays.asList(habit(2, "run"), habit(3, "sleep")));
        DBHelper.saveHealthHabbit(habit(7, "fruit"));

        // Habit 1 is gone because the second list replaced the first.
        assertNull(DBHelper.getHabbitByHabbitId(1));
        assertEquals("fruit", DBHelper.getHabbitByHabbitId(7).getHabbitName());
        DBHelper.deleteHabbitByHabbitId(2);
        assertNull(DBHelper.getHabbitByHabbitId(2));
        // After deleting habit 2, habits 3 and 7 remain.
        assertEquals(2, DBHelper.getHabbitList().size());
    }

    @Test
    public void loginIsWhatTheStoredSessionSays() {
        // With no stored session, the user id is -1.
        assertFalse(DBHelper.isLogin());
        assertEquals(-1, DBHelper.getUserId());

        DBModule.getInstance().getDaoSession().getSessionBeanDao().insert(new SessionBean(42L, "token"));
        assertFalse(DBHelper.isLogin()); // no profile yet
        // The profile has the same id, 42, as the session.
        DBHelper.getUserInfoDao().insert(new QueryDataReponse(42L, "Ann", null, null, null, null, 60));

        assertTrue(DBHelper.isLogin());
        assertEquals(42, DBHelper.getUserId());
        // screens edit the profile they read and store it later: they must get the same object
        DBHelper.getUserInfo().setNickname("Bo");
        assertEquals("Bo", DBHelper.getUserInfo().getNickname());
    }
}
