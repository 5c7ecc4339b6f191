package xfkj.fitpro.activity;

import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.SizeUtils;

import java.util.concurrent.Callable;

import xfkj.fitpro.R;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.utils.MySPUtils;

/**
 * Opened with "type" R.string.push_setting_txt: which calls and apps are pushed to the watch (the
 * call reminder frame; LinkedIn only on watches that take more notifications). Opened with
 * R.id.tv_other: the watch's reminder flags (the watch reminder frame) and the wrist (the hand frame).
 */
public class MessageSettingActivity extends WatchSettingActivity {
    private static final String[] PUSH_KEYS = {"CALLState", "SMSState", "WECHATState", "QQState", "FaceBookState",
            "TwitterState", "SkypeState", "LineState", "WhatsappState", "KakaoTalkState", "INSTAGRAMState", "linkdedInState"};
    private static final String[] OTHER_KEYS = {"BRIGHTState", "SHOCKState", "SLEEPState", "HEARTState", "HANDState"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected void initSettings() {
        boolean push = getIntent().getIntExtra("type", 0) == R.string.push_setting_txt;
        String[] keys = push ? PUSH_KEYS : OTHER_KEYS;
        String[] labels = getResources().getStringArray(push ? R.array.push_apps : R.array.watch_reminders);
        int count = push && !MySPUtils.isSupportMoreNotifi() ? keys.length - 1 : keys.length;
        ViewGroup parent = findViewById(R.id.ll_switches);
        int padding = SizeUtils.dp2px(16);
        for (int i = 0; i < count; i++) {
            SwitchCompat row = new SwitchCompat(this);
            row.setText(labels[i]);
            row.setPadding(padding, padding, padding, padding);
            parent.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Callable<byte[]> frame = push ? SendData::getSetCallRemindValue
                    : keys[i].equals("HANDState") ? SendData::getSetHandSideValue : SendData::getSetWatchRemindValue;
            bindSwitch(row, keys[i], true, frame);
        }
    }
}
