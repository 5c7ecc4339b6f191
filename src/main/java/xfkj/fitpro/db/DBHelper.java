package xfkj.fitpro.db;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import xfkj.fitpro.db.build.DaoSession;
import xfkj.fitpro.db.build.GpsDao;
import xfkj.fitpro.db.build.MeasureDetailsModelDao;
import xfkj.fitpro.db.build.PathRecordDao;
import xfkj.fitpro.db.build.QueryDataReponseDao;
import xfkj.fitpro.db.build.TempModelDao;
import xfkj.fitpro.db.build.TrackModelDao;
import xfkj.fitpro.db.build.UserHabbitCustomModelDao;
import xfkj.fitpro.db.build.UserHabbitModelDao;
import xfkj.fitpro.db.build.WeatherResponseDao;
import xfkj.fitpro.model.DeviceHardInfoModel;
import xfkj.fitpro.model.Gps;
import xfkj.fitpro.model.MeasureDetailsModel;
import xfkj.fitpro.model.SleepDetailsModel;
import xfkj.fitpro.model.SportDetailsModel;
import xfkj.fitpro.model.TempModel;
import xfkj.fitpro.model.UserHabbitCustomModel;
import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.model.sever.body.ClockDialInfoBody;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.model.sever.reponse.SessionBean;
import xfkj.fitpro.model.sever.reponse.WeatherResponse;
import xfkj.fitpro.utils.MyTimeUtils;

/**
 * The app's reads and writes of its database. A login stores one SessionBean (the token and the
 * user id) and that user's QueryDataReponse; a logout deletes the SessionBean.
 */
public class DBHelper {

    private static DaoSession session() {
        return DBModule.getInstance().getDaoSession();
    }

    // ---- login and profile ----

    public static SessionBean getSession() {
        return session().getSessionBeanDao().queryBuilder().limit(1).unique();
    }

    public static boolean isLogin() {
        SessionBean s = getSession();
        return s != null && !TextUtils.isEmpty(s.getToken()) && getUserInfo() != null;
    }

    /** The logged-in user's id, -1 when nobody is logged in. */
    public static long getUserId() {
        SessionBean s = getSession();
        return s == null ? -1 : s.getUserId();
    }

    /** The logged-in user's profile; the same object on each call until the session is cleared. */
    public static QueryDataReponse getUserInfo() {
        return getUserInfoDao().load(getUserId());
    }

    public static QueryDataReponseDao getUserInfoDao() {
        return session().getQueryDataReponseDao();
    }

    // ---- habits ----

    public static List<UserHabbitModel> getHabbitList() {
        return session().getUserHabbitModelDao().loadAll();
    }

    /** The server's list replaces the stored one. */
    public static void saveHealthHabbitList(List<UserHabbitModel> list) {
        UserHabbitModelDao dao = session().getUserHabbitModelDao();
        session().runInTx(() -> {
            dao.deleteAll();
            dao.insertOrReplaceInTx(list);
        });
    }

    public static void saveHealthHabbit(UserHabbitModel model) {
        session().getUserHabbitModelDao().insertOrReplace(model);
    }

    public static UserHabbitModel getHabbitByHabbitId(long habbitId) {
        return session().getUserHabbitModelDao().load(habbitId);
    }

    public static void deleteHabbitByHabbitId(long habbitId) {
        session().getUserHabbitModelDao().deleteByKey(habbitId);
    }

    /** type: 1 eat, 2 sport, 3 drinks, 4 sleep, 9 other. */
    public static List<UserHabbitCustomModel> getUserCustomHabbitsByType(int type) {
        return session().getUserHabbitCustomModelDao().queryBuilder()
                .where(UserHabbitCustomModelDao.Properties.Type.eq(type)).list();
    }

    // ---- sport records and their tracks ----

    /** The last record started, to resume after the app was stopped during a workout. */
    public static PathRecord getExceptionExitPathRecord() {
        return session().getPathRecordDao().queryBuilder()
                .orderDesc(PathRecordDao.Properties.Id).limit(1).unique();
    }

    /** The record's points in the order they were taken; empty when it has none. */
    public static List<TrackModel> getTracksByRecodId(Long recordId) {
        return session().getTrackModelDao().queryBuilder()
                .where(TrackModelDao.Properties.KeyId.eq(recordId))
                .orderAsc(TrackModelDao.Properties.Id).list();
    }

    /** Inserts or updates the record and returns its row id (set on the record too). */
    public static long saveSportRecord(PathRecord record) {
        return session().getPathRecordDao().insertOrReplace(record);
    }

    public static PathRecord getPathRecordById(long id) {
        return session().getPathRecordDao().load(id);
    }

    /** Deletes the record with its points, so a later record that gets the same id starts empty. */
    public static void deletePathRecord(PathRecord record) {
        session().runInTx(() -> {
            session().getTrackModelDao().deleteInTx(getTracksByRecodId(record.getId()));
            session().getPathRecordDao().delete(record);
        });
    }

    public static void saveTrackModel(TrackModel model) {
        session().getTrackModelDao().insertOrReplace(model);
    }

    /** The day's records of that mode (1 walk, 2 run, 3 bike), newest first. */
    public static List<PathRecord> getSportRecordForOneDay(int mode, Date day) {
        return getSportRecords(mode, MyTimeUtils.startOfDay(day), Calendar.DAY_OF_MONTH, 1);
    }

    /** The seven days from firstDay on; the argument order is the one the history screen calls. */
    public static List<PathRecord> getSportRecordForWeek(Date firstDay, int mode) {
        return getSportRecords(mode, MyTimeUtils.startOfDay(firstDay), Calendar.DAY_OF_MONTH, 7);
    }

    /** The calendar month of date. */
    public static List<PathRecord> getSportRecordForMonth(int mode, Date date) {
        Calendar from = MyTimeUtils.startOfDay(date);
        from.set(Calendar.DAY_OF_MONTH, 1);
        return getSportRecords(mode, from, Calendar.MONTH, 1);
    }

    /** The calendar year of date. */
    public static List<PathRecord> getSportRecordForYear(int mode, Date date) {
        Calendar from = MyTimeUtils.startOfDay(date);
        from.set(Calendar.DAY_OF_YEAR, 1);
        return getSportRecords(mode, from, Calendar.YEAR, 1);
    }

    public static List<PathRecord> getAllSportRecordForMode(int mode) {
        return session().getPathRecordDao().queryBuilder()
                .where(PathRecordDao.Properties.Mode.eq(mode))
                .orderDesc(PathRecordDao.Properties.Date, PathRecordDao.Properties.Id).list();
    }

    /** Records of the mode from from (included) to from + amount of field (left out), newest first. */
    private static List<PathRecord> getSportRecords(int mode, Calendar from, int field, int amount) {
        Date start = from.getTime();
        from.add(field, amount);
        return session().getPathRecordDao().queryBuilder()
                .where(PathRecordDao.Properties.Mode.eq(mode),
                        PathRecordDao.Properties.Date.ge(start),
                        PathRecordDao.Properties.Date.lt(from.getTime()))
                .orderDesc(PathRecordDao.Properties.Date, PathRecordDao.Properties.Id).list();
    }

    // ---- phone position, weather, watch face ----

    /** The phone's last stored position, or null. */
    public static Gps getPhonePosition() {
        return session().getGpsDao().queryBuilder().orderDesc(GpsDao.Properties.Id).limit(1).unique();
    }

    /** Keeps this weather only; it is for today unless it says another day. */
    public static void saveWeather(WeatherResponse weather) {
        if (weather.getDate() == null) weather.setDate(new Date());
        WeatherResponseDao dao = session().getWeatherResponseDao();
        session().runInTx(() -> {
            dao.deleteAll();
            dao.insertOrReplace(weather);
        });
    }

    /** The stored weather if it is for today, else null. */
    public static WeatherResponse getTodayWeather() {
        WeatherResponse weather = session().getWeatherResponseDao().queryBuilder().limit(1).unique();
        return weather != null && weather.getDate() != null && TimeUtils.isToday(weather.getDate()) ? weather : null;
    }

    /** The watch face info the watch reported, or null until it has. */
    public static ClockDialInfoBody getClockDialInfo() {
        return session().getClockDialInfoBodyDao().queryBuilder().limit(1).unique();
    }

    /** Keeps this watch face info only. */
    public static void saveClockDialInfo(ClockDialInfoBody body) {
        session().runInTx(() -> {
            session().getClockDialInfoBodyDao().deleteAll();
            session().getClockDialInfoBodyDao().insert(body);
        });
    }

    // ---- what the watch reports ----

    public static void saveDeviceHardInfo(DeviceHardInfoModel model) {
        session().getDeviceHardInfoModelDao().insertOrReplace(model);
    }

    /** Each day's record replaces the one with its id. */
    public static void saveSportDetails(List<SportDetailsModel> days) {
        session().getSportDetailsModelDao().insertOrReplaceInTx(days);
    }

    public static List<SportDetailsModel> getSportDetails() {
        return session().getSportDetailsModelDao().loadAll();
    }

    /** That day's steps, or null. */
    public static SportDetailsModel getSportDetails(Date day) {
        return session().getSportDetailsModelDao().load(dayId(day));
    }

    public static void saveSleepDetails(List<SleepDetailsModel> nights) {
        session().getSleepDetailsModelDao().insertOrReplaceInTx(nights);
    }

    /** The sleep of the night that ended on that day, or null. */
    public static SleepDetailsModel getSleepDetails(Date day) {
        return session().getSleepDetailsModelDao().load(dayId(day));
    }

    public static void saveMeasureDetails(List<MeasureDetailsModel> hearts) {
        session().getMeasureDetailsModelDao().insertOrReplaceInTx(hearts);
    }

    /** The last count heart rates measured, the newest first. */
    public static List<MeasureDetailsModel> getLastMeasureDetails(int count) {
        return session().getMeasureDetailsModelDao().queryBuilder()
                .orderDesc(MeasureDetailsModelDao.Properties.Date).limit(count).list();
    }

    public static void saveTemps(List<TempModel> temps) {
        session().getTempModelDao().insertOrReplaceInTx(temps);
    }

    /** The last count temperatures measured, in the order they were taken. */
    public static List<TempModel> getLastTemps(int count) {
        List<TempModel> temps = session().getTempModelDao().queryBuilder()
                .orderDesc(TempModelDao.Properties.Date).limit(count).list();
        Collections.reverse(temps);
        return temps;
    }

    /** The watch's records of a day have the day's yyyymmdd as their id. */
    private static long dayId(Date day) {
        return Long.parseLong(TimeUtils.date2String(day, "yyyyMMdd"));
    }
}
