package xfkj.fitpro.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Stand-in for the phone's side of the workout: Google Play services installed, location allowed
 * and the GPS switched on, through Robolectric's package manager and LocationManager shadows;
 * then satellites and fixes as the GPS chip would report them.
 */
public class PhoneGps {
    public static final String PLAY_SERVICES = "com.google.android.gms";

    private final ShadowLocationManager mGps;

    public PhoneGps() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = PLAY_SERVICES;
        shadowOf(app.getPackageManager()).installPackage(playServices);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        mGps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        mGps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** used of the satellites in view take part in the fix. */
    public void satellites(int used, int inView) {
        GnssStatus.Builder status = new GnssStatus.Builder();
        for (int i = 0; i < inView; i++) {
            status.addSatellite(GnssStatus.CONSTELLATION_GPS, i + 1, 30, 45, 90, true, true, i < used, false, 0, false, 0);
        }
        mGps.simulateGnssStatus(status.build());
    }

    public void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        mGps.simulateLocation(location);
    }
}
