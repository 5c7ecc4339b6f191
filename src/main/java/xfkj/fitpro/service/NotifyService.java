package xfkj.fitpro.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.PermissionUtils;

import java.nio.charset.StandardCharsets;

import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.receiver.SmsObserver;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.NumberUtils;

/**
 * Passes the phone's calls and SMS on to the watch while it runs: it listens to the call state
 * with CallService and to the SMS store with SmsObserver.
 */
public class NotifyService extends Service {
    private static NotifyService instance;
    private CallService mCallService;
    private SmsObserver mSmsObserver;

    /** The running service, null until it has started. */
    public static NotifyService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        listenCalls();
        mSmsObserver = new SmsObserver(Constant.mHandler, this);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mSmsObserver);
    }

    /** Listens to the call state once READ_PHONE_STATE is granted: at start, or when the user allows it later. */
    public void listenCalls() {
        if (mCallService == null && PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            mCallService = new CallService();
            telephony().listen(mCallService, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mCallService != null) {
            telephony().listen(mCallService, PhoneStateListener.LISTEN_NONE);
        }
        getContentResolver().unregisterContentObserver(mSmsObserver);
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    }

    /**
     * Pushes a notification to the watch: its kind (0 a call, 1 an SMS) and its text. For a call,
     * type is its state: 1 ringing goes as an incoming call, 0 ended and 2 answered as updates.
     */
    public static void sendNotifyPush(String packageName, String text, int type) {
        if (Constant.mService == null) {
            return;
        }
        byte kind = (byte) ("app.mms".equals(packageName) ? 1 : 0);
        byte[] info = NumberUtils.combineBytes(new byte[]{kind}, text.getBytes(StandardCharsets.UTF_8));
        Constant.mService.commandPoolWrite(SendData.getSendPushRemindValue(type, info), "push " + packageName);
    }
}
