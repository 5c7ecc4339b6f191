package xfkj.fitpro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import xfkj.fitpro.bluetooth.BleService;

/**
 * Hands what the watch answered to a screen's Handler, while registered. Message what, with the
 * Serializable map "Datas" in its data:
 * 2 the link went up or down ("state" 1/0); 4 device info and battery arrived ("battery");
 * 10 the watch acked the unbind ("is_ok"); 12 the watch's shutter was pressed;
 * 31 a setting was acked ("key", "is_ok" 1/0);
 * 32 the step goal was acked ("key", "is_ok"); 33 the step data sync is done ("days");
 * 34 sleep, heart rates or temperatures were stored ("sleep", "heart" or "temp": how many);
 * 38 the watch acked the reset ("is_ok").
 */
public class LeReceiver extends BroadcastReceiver {
    public static final int MSG_STATE = 2;
    public static final int MSG_REFRESH = 4;
    public static final int MSG_UNBIND = 10;
    public static final int MSG_SHUTTER = 12;
    public static final int MSG_SETTING = 31;
    public static final int MSG_STEP_GOAL = 32;
    public static final int MSG_SYNC_DONE = 33;
    public static final int MSG_HEALTH_DATA = 34;
    public static final int MSG_DISMISS = 38;

    private final Context mContext;
    private final Handler mHandler;

    public LeReceiver(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public void registerLeReceiver() {
        IntentFilter filter = new IntentFilter(BleService.ACTION_WATCH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(this, filter);
        }
    }

    public void unregisterLeReceiver() {
        mContext.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Message msg = mHandler.obtainMessage(intent.getIntExtra("what", 0));
        Bundle data = new Bundle();
        data.putSerializable("Datas", intent.getSerializableExtra("Datas"));
        msg.setData(data);
        mHandler.sendMessage(msg);
    }
}
