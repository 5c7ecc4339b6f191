package xfkj.fitpro.utils.gps;

import android.location.Location;

/** What GpsStatusProxy reports: the GPS engine starting and stopping, fix state, satellites, fixes. */
public interface GpsStatusListener {
    void onStart();

    void onStop();

    void onFixed();

    void onUnFixed();

    /** inUse satellites were used in the last fix, out of count in view. */
    void onSignalStrength(int inUse, int count);

    void onPosition(Location location);
}
