package xfkj.fitpro.utils.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.model.Gps;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.EventBusUtils;

/**
 * The phone's GPS, through Android's LocationManager: satellite status once registered, fixes
 * once location() is called, handed to every listener. Each fix is kept as the phone's position
 * (one row), and the first fix of each location() is posted as a Gps event.
 */
@SuppressLint("MissingPermission")
public class GpsStatusProxy {
    private static final long INTERVAL_MS = 1000;
    private static GpsStatusProxy sInstance;

    private final Context mAppContext;
    private final LocationManager mLocationManager;
    private final List<GpsStatusListener> mListeners = new ArrayList<>();
    private boolean mFixed;
    private boolean mFirstFix;
    private int mInUse;
    private int mCount;

    private final GnssStatus.Callback mStatusCallback = new GnssStatus.Callback() {
        @Override
        public void onStarted() {
            for (GpsStatusListener l : listeners()) l.onStart();
        }

        @Override
        public void onStopped() {
            for (GpsStatusListener l : listeners()) l.onStop();
        }

        @Override
        public void onSatelliteStatusChanged(@NonNull GnssStatus status) {
            int inUse = 0;
            for (int i = 0; i < status.getSatelliteCount(); i++) {
                if (status.usedInFix(i)) inUse++;
            }
            mInUse = inUse;
            mCount = status.getSatelliteCount();
            refreshStatus();
        }
    };

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            Gps position = new Gps(1L, location.getLatitude(), location.getLongitude());
            DBModule.getInstance().getDaoSession().getGpsDao().insertOrReplace(position);
            if (mFirstFix) {
                mFirstFix = false;
                EventBusUtils.post(position);
            }
            for (GpsStatusListener l : listeners()) l.onPosition(location);
        }
    };

    private GpsStatusProxy(Context appContext) {
        mAppContext = appContext;
        mLocationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /** One proxy for the application. */
    public static synchronized GpsStatusProxy getInstance(Context appContext) {
        Context app = appContext.getApplicationContext();
        if (sInstance == null || sInstance.mAppContext != app) {
            sInstance = new GpsStatusProxy(app);
        }
        return sInstance;
    }

    /** Starts the satellite status reports. */
    public void register() {
        mLocationManager.registerGnssStatusCallback(mStatusCallback, Constant.mHandler);
    }

    /** Stops the satellite status reports and the fixes. */
    public void unRegister() {
        mLocationManager.unregisterGnssStatusCallback(mStatusCallback);
        mLocationManager.removeUpdates(mLocationListener);
    }

    /** Starts the GPS fixes, one a second. */
    public void location() {
        mFirstFix = true;
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, INTERVAL_MS, 0,
                mLocationListener, Looper.getMainLooper());
    }

    public void addListener(GpsStatusListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeListener(GpsStatusListener listener) {
        mListeners.remove(listener);
    }

    /** Tells the listeners the fix state and satellite counts as last reported. */
    public void refreshStatus() {
        boolean fixed = mInUse > 0;
        for (GpsStatusListener l : listeners()) {
            if (fixed != mFixed) {
                if (fixed) l.onFixed();
                else l.onUnFixed();
            }
            l.onSignalStrength(mInUse, mCount);
        }
        mFixed = fixed;
    }

    /** Whether the GPS is switched on in the phone's settings. */
    public boolean checkOpenGps(Context context) {
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** A copy, so a listener may remove itself while being told. */
    private List<GpsStatusListener> listeners() {
        return new ArrayList<>(mListeners);
    }
}
