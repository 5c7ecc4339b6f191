package xfkj.fitpro.activity;

import xfkj.fitpro.R;
import xfkj.fitpro.bluetooth.SendData;

/** Do not disturb: on/off and its hours; the window may run past midnight (22:00 to 08:00 by default). */
public class DisturbSwitchActivity extends WatchSettingActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_time_window;
    }

    @Override
    protected void initSettings() {
        bindWindow("disturb_", 22, 8, R.string.disturb, SendData::getDisturbSwitchValue);
    }
}
