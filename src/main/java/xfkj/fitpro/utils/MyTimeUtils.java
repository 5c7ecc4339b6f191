package xfkj.fitpro.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Durations as text, and the periods of the sport history. The history pager passes its page
 * position: 0 is the current week, month or year, and position n is n periods before it.
 */
public class MyTimeUtils {

    /** seconds as HH:mm:ss. */
    public static String formatseconds(long seconds) {
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** A pace in seconds per km as mm'ss". */
    public static String formatPeiSpeed(int secondsPerKm) {
        return String.format(Locale.ENGLISH, "%02d'%02d\"", secondsPerKm / 60, secondsPerKm % 60);
    }

    /** The Monday, at 00:00, of the week position weeks before this one. */
    public static Date getCurWeekFirtDay(int position) {
        Calendar c = startOfDay(new Date());
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        c.add(Calendar.WEEK_OF_YEAR, -position);
        return c.getTime();
    }

    /** The first day of the month position months before this one. */
    public static Date getFirstDayOfMonth(int position) {
        Calendar c = startOfDay(new Date());
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -position);
        return c.getTime();
    }

    /** 1 January of the year position years before this one. */
    public static Date getYearFirstMonthDay(int position) {
        Calendar c = startOfDay(new Date());
        c.set(Calendar.DAY_OF_YEAR, 1);
        c.add(Calendar.YEAR, -position);
        return c.getTime();
    }

    public static int getDaysOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static Date getFutureDate(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /** The first day of the month months after date's month. */
    public static Date getFutureMonthFirstDay(Date date, int months) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        return c.getTime();
    }

    /** 00:00 of the day of date. */
    public static Calendar startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
