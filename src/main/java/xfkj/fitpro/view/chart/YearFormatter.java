/*
 * Maps a bar's x value to the default locale's short month name, so x 0 labels January and x 11
 * December.
 */
package xfkj.fitpro.view.chart;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DateFormatSymbols;
import java.util.Date;

/** x labels of a year's bars: x 0 to 11 are its months. */
public class YearFormatter extends ValueFormatter {
    private final String[] mMonths = DateFormatSymbols.getInstance().getShortMonths();

    public YearFormatter(BarChart chart, Date firstMonthDay) {
    }

    @Override
    public String getFormattedValue(float value) {
        // Rounding lets a float such as 2.9999 still label index 3; values outside 0 to 11 get no
        // label.
        int month = Math.round(value);
        return month < 0 || month > 11 ? "" : mMonths[month];
    }
}
