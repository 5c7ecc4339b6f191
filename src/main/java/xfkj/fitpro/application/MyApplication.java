package xfkj.fitpro.application;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.service.NotifyService;
import xfkj.fitpro.utils.AlarmManagers;
import xfkj.fitpro.utils.ProjectUtils;

/**
 * The app's Application: keeps the application context for the static helpers and starts the
 * app-wide parts.
 */
public class MyApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        Utils.init(this);
        DBModule.init(this);
        ProjectUtils.init();
        startNotifyService(this);
        // The reconnect check, every minute from now.
        AlarmManagers.sendRepeatAlarmBroadcast(0, AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60 * 1000);
    }

    public static void startNotifyService(Context context) {
        context.startService(new Intent(context, NotifyService.class));
    }

    public static Context getContext() {
        return sContext;
    }

    public static void Logdebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
