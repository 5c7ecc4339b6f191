/*
 * Lists the watch's alarms from the "alarms" string in SaveKeyValues and rewrites the whole array
 * on every change. onShow reparses the array and rebuilds the labels. Add, click and delete change
 * mAlarms in place and then call save. save renumbers every entry by its index and hands the JSON,
 * together with SendData.getSetAlarmValue as the frame source, to putString.
 */
package xfkj.fitpro.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TimePicker;

import com.blankj.utilcode.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Locale;

import xfkj.fitpro.R;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.utils.SaveKeyValues;

/**
 * The watch's alarms, kept as the JSON array "alarms" that SendData.getSetAlarmValue reads: time,
 * the date it next rings, its number and its week pattern (one digit per day, Monday first; none
 * ticked rings once). Add, change (click) and delete (long press); the whole list goes each time.
 */
public class AlarmActivity extends WatchSettingActivity {
    /** The frame holds an alarm's number in 3 bits. */
    private static final int MAX_ALARMS = 8;
    /**
     * This is the parsed copy of the stored array. Edits land here first and reach storage only
     * through save.
     */
    private JSONArray mAlarms;

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_list;
    }

    @Override
    protected void initSettings() {
        // The add button edits index length, so edit finds no old alarm and the new one is
        // appended. It refuses once MAX_ALARMS entries exist.
        ArrayAdapter<String> adapter = bindList(v -> {
            if (mAlarms.length() >= MAX_ALARMS) {
                ToastUtils.showShort(getString(R.string.alarms_full, MAX_ALARMS));
            } else {
                edit(mAlarms.length());
            }
        }, (parent, view, position, id) -> edit(position));
        ListView list = findViewById(R.id.lv_items);
        // Returning true consumes the long press, so the item click (edit) does not also fire.
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            confirmDelete(adapter.getItem(position), () -> {
                // Removing shifts every later alarm down one index, and save then renumbers them
                // so "num" keeps matching the position.
                mAlarms.remove(position);
                save();
            });
            return true;
        });
        onShow(() -> {
            try {
                // A missing key reads as "[]", an empty list. A stored value that does not parse
                // as a JSON array stops the screen with an exception.
                mAlarms = new JSONArray(SaveKeyValues.getStringValues("alarms", "[]"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            adapter.clear();
            for (int i = 0; i < mAlarms.length(); i++) {
                adapter.add(label(mAlarms.optJSONObject(i)));
            }
        });
    }

    /**
     * Builds a row such as "07:05  Mon Fri": hours and minute padded to two digits, then the name
     * of each day whose pattern digit is 1. With no day ticked it shows the once text instead.
     */
    private String label(JSONObject alarm) {
        String[] names = getResources().getStringArray(R.array.week_days);
        StringBuilder days = new StringBuilder();
        String weeks = weeks(alarm);
        for (int i = 0; i < names.length; i++) {
            if (weeks.charAt(i) == '1') {
                days.append(' ').append(names[i]);
            }
        }
        return String.format(Locale.US, "%02d:%02d ", alarm.optInt("hours"), alarm.optInt("minute"))
                + (days.length() == 0 ? " " + getString(R.string.alarm_once) : days);
    }

    /** The stored pattern lost its leading zeros (it is kept as a number). */
    private static String weeks(JSONObject alarm) {
        // Pads to seven characters and turns the spaces into zeros, so a stored 101 becomes
        // "0000101" and index 0 stays Monday. A missing key reads as 0 and gives "0000000".
        return String.format(Locale.US, "%7s", alarm.optLong("weeks")).replace(' ', '0');
    }

    private void edit(int position) {
        View view = getLayoutInflater().inflate(R.layout.dialog_alarm, null);
        TimePicker time = view.findViewById(R.id.tp_alarm);
        time.setIs24HourView(true);
        CheckBox[] days = addWeekBoxes(view.findViewById(R.id.ll_weeks));
        // optJSONObject returns null past the end. That is how a new alarm, at position == length,
        // starts from the picker's defaults.
        JSONObject old = mAlarms.optJSONObject(position);
        if (old != null) {
            time.setHour(old.optInt("hours"));
            time.setMinute(old.optInt("minute"));
            tick(days, weeks(old));
        }
        new AlertDialog.Builder(this)
                .setView(view)
                .setNegativeButton(R.string.cancel_txt, null)
                .setPositiveButton(R.string.confirm_txt, (dialog, which) -> {
                    Calendar at = Calendar.getInstance();
                    at.set(Calendar.HOUR_OF_DAY, time.getHour());
                    at.set(Calendar.MINUTE, time.getMinute());
                    at.set(Calendar.SECOND, 0);
                    // A time not later than now moves to tomorrow, so the stored date is the next
                    // day it rings. At 09:00, choosing 08:30 stores tomorrow's date and 09:30
                    // stores today's.
                    if (!at.after(Calendar.getInstance())) {
                        at.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    try {
                        // put at position replaces an existing alarm, or appends when position
                        // equals the length. The month is stored 1-based because Calendar counts
                        // months from 0. The day pattern is parsed to a number, which drops
                        // leading zeros that weeks() later restores.
                        mAlarms.put(position, new JSONObject()
                                .put("year", at.get(Calendar.YEAR))
                                .put("month", at.get(Calendar.MONTH) + 1)
                                .put("day", at.get(Calendar.DAY_OF_MONTH))
                                .put("hours", time.getHour())
                                .put("minute", time.getMinute())
                                .put("weeks", Long.parseLong(pattern(days))));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    save();
                })
                .show();
    }

    /**
     * Writes each entry's index into "num" before storing, so the numbers stay unique and in 0..7
     * after any delete.
     */
    private void save() {
        for (int i = 0; i < mAlarms.length(); i++) {
            try {
                mAlarms.getJSONObject(i).put("num", i);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        putString("alarms", "[]", mAlarms.toString(), SendData::getSetAlarmValue);
    }
}
