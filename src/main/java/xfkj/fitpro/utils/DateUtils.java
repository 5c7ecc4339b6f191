package xfkj.fitpro.utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** The phone's clock, field by field. */
public class DateUtils {

    /** year, month (1-12), day, hour, minute and second of now. */
    public static Map<String, Integer> getDate() {
        Calendar now = Calendar.getInstance();
        Map<String, Integer> date = new HashMap<>();
        date.put("year", now.get(Calendar.YEAR));
        date.put("month", now.get(Calendar.MONTH) + 1);
        date.put("day", now.get(Calendar.DAY_OF_MONTH));
        date.put("hour", now.get(Calendar.HOUR_OF_DAY));
        date.put("minute", now.get(Calendar.MINUTE));
        date.put("second", now.get(Calendar.SECOND));
        return date;
    }
}
