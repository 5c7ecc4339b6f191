package xfkj.fitpro.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.db.DBHelper;

/** Sends the data synced from the watch to the server, then stops. */
public class UploadDataService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HttpHelper.getInstance().uploadSportDetails(DBHelper.getSportDetails());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
