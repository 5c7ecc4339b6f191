/*
 * Builds one switch row per setting at run time, choosing the key list and label array by the
 * "type" extra. Each row goes through bindSwitch with its key, a default of on, and the frame that
 * carries it. Push rows use the call reminder frame, HANDState uses the hand frame, and the rest
 * use the watch reminder frame. The first two push rows also ask for the permissions their pushes
 * need when switched on.
 */
package xfkj.fitpro.activity;

import android.Manifest;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.concurrent.Callable;

import xfkj.fitpro.R;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.service.NotifyService;
import xfkj.fitpro.utils.MySPUtils;

/**
 * Opened with "type" R.string.push_setting_txt: which calls and apps are pushed to the watch (the
 * call reminder frame; LinkedIn only on watches that take more notifications). Opened with
 * R.id.tv_other: the watch's reminder flags (the watch reminder frame) and the wrist (the hand frame).
 */
public class MessageSettingActivity extends WatchSettingActivity {
    /**
     * The order must match R.array.push_apps, since row i pairs labels[i] with keys[i]. The last
     * key is the one dropped on watches without more notifications.
     */
    private static final String[] PUSH_KEYS = {"CALLState", "SMSState", "WECHATState", "QQState", "FaceBookState",
            "TwitterState", "SkypeState", "LineState", "WhatsappState", "KakaoTalkState", "INSTAGRAMState", "linkdedInState"};
    /** What the call push (caller's number and name) and the SMS push (the inbox and the sender's name) read. */
    private static final String[][] PUSH_PERMISSIONS = {
            {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS},
            {Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS}};
    private static final String[] OTHER_KEYS = {"BRIGHTState", "SHOCKState", "SLEEPState", "HEARTState", "HANDState"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected void initSettings() {
        // Any other type, including a missing extra that reads as 0, shows the reminder flags.
        boolean push = getIntent().getIntExtra("type", 0) == R.string.push_setting_txt;
        String[] keys = push ? PUSH_KEYS : OTHER_KEYS;
        String[] labels = getResources().getStringArray(push ? R.array.push_apps : R.array.watch_reminders);
        // For example, the 12 push keys give 11 rows when isSupportMoreNotifi is false.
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
            // Rows 0 and 1 (calls and SMS) match the two entries of PUSH_PERMISSIONS; later rows
            // ask for nothing.
            if (push && i < PUSH_PERMISSIONS.length) {
                String[] permissions = PUSH_PERMISSIONS[i];
                row.setOnCheckedChangeListener((view, on) -> {
                    // Permissions are requested only when switching on without them; switching off
                    // asks nothing.
                    if (on && !PermissionUtils.isGranted(permissions)) {
                        PermissionUtils.permission(permissions).callback((allGranted, granted, deniedForever, denied) -> {
                            // listenCalls runs once the request returns, whether or not everything
                            // was granted. getInstance can return null, hence the check.
                            if (NotifyService.getInstance() != null) {
                                NotifyService.getInstance().listenCalls();
                            }
                            if (!allGranted) {
                                ToastUtils.showShort(R.string.permission_refuse_tips);
                            }
                        }).request();
                    }
                });
            }
        }
    }
}
