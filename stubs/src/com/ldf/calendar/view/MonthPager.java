/*
 * Each setMarkedDays call rebuilds the grid for the month that holds the current time. It starts
 * with blank cells from Sunday up to the weekday of day 1 (three for a month that starts on a
 * Wednesday), then one cell per day, marked when any given date matches its year, month and day.
 */
package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the ldf calendar's MonthPager (not served on Maven Central): a plain view showing
 * the current month, one cell a day in weeks of seven, with the days it is given marked (selected,
 * red).
 */
public class MonthPager extends LinearLayout {
    private final TextView mTitle;
    private final GridLayout mDays;

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle);
        mDays = new GridLayout(context);
        mDays.setColumnCount(7);
        addView(mDays);
        setMarkedDays(null);
    }

    /** Shows the current month with the given days of it marked. */
    public void setMarkedDays(Collection<Date> days) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        mTitle.setText(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(month.getTime()));
        mDays.removeAllViews();
        for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            mDays.addView(cell(""));
        }
        Calendar day = Calendar.getInstance();
        for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            TextView cell = cell(String.valueOf(d));
            boolean marked = false;
            if (days != null) {
                for (Date date : days) {
                    day.setTime(date);
                    marked |= day.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                            && day.get(Calendar.MONTH) == month.get(Calendar.MONTH)
                            && day.get(Calendar.DAY_OF_MONTH) == d;
                }
            }
            cell.setSelected(marked);
            cell.setBackgroundColor(marked ? Color.RED : Color.TRANSPARENT);
            cell.setTextColor(marked ? Color.WHITE : Color.DKGRAY);
            mDays.addView(cell);
        }
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        lp.width = 0;
        cell.setLayoutParams(lp);
        cell.setPadding(0, 12, 0, 12);
        return cell;
    }
}
