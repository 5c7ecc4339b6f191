package xfkj.fitpro.application;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import java.util.concurrent.FutureTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import xfkj.fitpro.api.ServerSettings;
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
        ServerSettings.load();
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

    /** A GET of url that waits for the answer: its body, or "" when there is none. Runs the call off the calling thread. */
    public static String getRequset(String url) {
        FutureTask<String> task = new FutureTask<>(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                return response.body().string();
            }
        });
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            Log.w("getRequset", url, e);
            return "";
        }
    }

    public static void Logdebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
