package xfkj.fitpro.activity;

import android.widget.CheckBox;

import java.util.concurrent.Callable;

import xfkj.fitpro.R;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.utils.SaveKeyValues;

/**
 * Long-sit reminder: on/off, start and end hours, interval, step threshold, the lunch-break pause
 * and the days it repeats on (the long-sit frame). Start, end and interval are kept under
 * "longsit_" + the id of the view that edits them; those ids are pinned in public.xml.
 */
public class LongsitWarnActivity extends WatchSettingActivity {
    private static final int[] INTERVALS = {15, 30, 45, 60, 90, 120, 180, 240};
    private static final int[] THRESHOLDS = {50, 100, 150, 200, 250};

    @Override
    public int getLayoutId() {
        return R.layout.activity_longsit_warn;
    }

    @Override
    protected void initSettings() {
        Callable<byte[]> frame = SendData::getSetLongSitValue;
        bindSwitch(findViewById(R.id.sw_longsit_open), "longsit_is_open", false, frame);
        bindSwitch(findViewById(R.id.sw_longsit_siesta), "longsit_is_siesta", false, frame);
        bindChoice(findViewById(R.id.tv_longsit_start), "longsit_" + R.id.tv_longsit_start, 4, HOURS, R.string.start_hour, frame);
        bindChoice(findViewById(R.id.tv_longsit_end), "longsit_" + R.id.tv_longsit_end, 8, HOURS, R.string.end_hour, frame);
        bindChoice(findViewById(R.id.tv_longsit_interval), "longsit_" + R.id.tv_longsit_interval, 22, INTERVALS, R.string.longsit_interval, frame);
        bindChoice(findViewById(R.id.tv_longsit_threshold), "longsit_threshold", 150, THRESHOLDS, R.string.longsit_threshold, frame);
        CheckBox[] days = addWeekBoxes(findViewById(R.id.ll_weeks));
        for (CheckBox day : days) {
            day.setOnClickListener(v -> putString("longsit_repeat", "1111111", pattern(days), frame));
        }
        onShow(() -> tick(days, SaveKeyValues.getStringValues("longsit_repeat", "1111111")));
    }
}
