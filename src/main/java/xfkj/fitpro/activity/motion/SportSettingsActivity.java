/*
 * Lets the user pick the map provider and turn keeping the screen on and voice announcements on or
 * off. Each control is loaded from MySPUtils in initData and writes its preference back as soon as
 * it changes, with no separate save step.
 */
package xfkj.fitpro.activity.motion;

import android.os.Bundle;
import android.util.Log;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;

import xfkj.fitpro.R;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.utils.MapUtils;
import xfkj.fitpro.utils.MySPUtils;

/**
 * 功能 ： 地图选择，屏幕常亮，语音播报
 */

public class SportSettingsActivity extends NewBaseActivity {

    @BindView(R.id.switch_voice)
    SwitchCompat mSwitchVoice;
    @BindView(R.id.switch_screen)
    SwitchCompat mSwitchScreen;
    @BindView(R.id.button)
    RadioGroup mButton;
    @BindView(R.id.radio_amap)
    AppCompatRadioButton mRadioAmap;
    @BindView(R.id.radio_gmap)
    AppCompatRadioButton mRadioGmap;


    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.settings);
        mSwitchScreen.setChecked(MySPUtils.isKeepScreen());
        mSwitchVoice.setChecked(MySPUtils.isVoicePlay());

        initMapType();
    }

    /**
     * 地图选择状况
     */
    private void initMapType() {
        // On open, exactly one radio button is checked, matching the stored flag.
        if (MySPUtils.isGoogleMap()) {
            mRadioGmap.setChecked(true);
        } else {
            mRadioAmap.setChecked(true);
        }
    }

    @Override
    public void initListener() {
        mSwitchScreen.setOnCheckedChangeListener((buttonView, isChecked) -> MySPUtils.setKeepScreen(isChecked));
        mSwitchVoice.setOnCheckedChangeListener((buttonView, isChecked) -> MySPUtils.setVoicePlay(isChecked));
        mButton.setOnCheckedChangeListener((group, checkedId) -> {
            Log.i(TAG,"isPressed:"+group.isPressed());
            switch (checkedId){
                case R.id.radio_gmap: {
                    //google 地图
                    if(MapUtils.isSurpportGoogleService(this)){
                        LogUtils.i(TAG, "支持google服务!");
                        MySPUtils.setGoogleMap(true);
                    }
                    break;
                }
                case R.id.radio_amap:{
                    // Choosing the other map always clears the Google flag.
                    MySPUtils.setGoogleMap(false);
                    break;
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_settings;
    }
}
