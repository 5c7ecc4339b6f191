package xfkj.fitpro.view.chart;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Date;

import xfkj.fitpro.utils.MyTimeUtils;

/** x labels of a month's bars: x is the day's index from the first of the month, shown as its date. */
public class MonthFormatter extends ValueFormatter {
    private final Date mFirstDay;

    public MonthFormatter(BarChart chart, Date firstDayOfMonth) {
        mFirstDay = firstDayOfMonth;
    }

    @Override
    public String getFormattedValue(float value) {
        int day = Math.round(value);
        if (day < 0 || day >= MyTimeUtils.getDaysOfMonth(mFirstDay)) return "";
        return String.valueOf(day + 1);
    }
}
