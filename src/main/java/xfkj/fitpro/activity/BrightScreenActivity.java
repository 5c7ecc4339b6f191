package xfkj.fitpro.activity;

import android.view.View;
import android.widget.CompoundButton;

import xfkj.fitpro.R;
import xfkj.fitpro.bluetooth.SendData;

/** Raise to wake: on/off and its hours (the bright-screen frame), and the wrist it is worn on (the hand frame). */
public class BrightScreenActivity extends WatchSettingActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_time_window;
    }

    @Override
    protected void initSettings() {
        bindWindow("screen_", 8, 22, R.string.hand_light, SendData::getBrightScreenValue);
        CompoundButton hand = findViewById(R.id.sw_hand);
        hand.setVisibility(View.VISIBLE);
        bindSwitch(hand, "HANDState", true, SendData::getSetHandSideValue);
    }
}
