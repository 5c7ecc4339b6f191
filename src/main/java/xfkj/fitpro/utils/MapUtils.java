package xfkj.fitpro.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

/** Distances between fixes, the map offset used for points in China, and the Play services check. */
public class MapUtils {

    private static final String GOOGLE_PLAY_SERVICES = "com.google.android.gms";
    // Semi-major axis and eccentricity squared of the Krasovsky 1940 ellipsoid, which GCJ-02 uses.
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** True when the point lies outside China's bounding box, where no offset applies. */
    public static boolean outOfChina(double lat, double lon) {
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /** A GPS (WGS-84) point moved to the offset coordinates (GCJ-02) the maps in China are drawn in. */
    public static LatLng earthToHuoXin(LatLng point) {
        double x = point.longitude - 105.0;
        double y = point.latitude - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = point.latitude / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new LatLng(point.latitude + dLat, point.longitude + dLon);
    }

    /** Metres between two points. */
    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return results[0];
    }

    /** Whether Google Play services, which the map needs, is installed on the device. */
    public static boolean isSurpportGoogleService(Activity activity) {
        try {
            return activity.getPackageManager().getApplicationInfo(GOOGLE_PLAY_SERVICES, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
