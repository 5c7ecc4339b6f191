/*
 * Turns a bar's x value into the default locale's short weekday name, so x 0 to 6 read Monday to
 * Sunday.
 */
package xfkj.fitpro.view.chart;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/** x labels of a week's bars: x 0 to 6 are Monday to Sunday. */
public class WeekFormatter extends ValueFormatter {
    private final String[] mDays = DateFormatSymbols.getInstance().getShortWeekdays();

    public WeekFormatter(BarChart chart) {
    }

    @Override
    public String getFormattedValue(float value) {
        int day = Math.round(value);
        if (day < 0 || day > 6) return "";
        // The weekday array is indexed by Calendar constants from SUNDAY (1): x 0 gives (0+1)%7+1
        // = 2, MONDAY, and x 6 gives 7%7+1 = 1, SUNDAY.
        return mDays[(day + 1) % 7 + Calendar.SUNDAY];
    }
}
