package xfkj.fitpro.utils;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.model.motion.TrackModel;

/** Smooths a GPS track for drawing: a Kalman filter over latitude and longitude, run intensity times. */
public class PathSmoothTool {
    // Process and measurement noise: equal, so each fix moves the estimate about 0.6 of the way.
    private static final double Q = 1;
    private static final double R = 1;
    private int mIntensity = 3;

    public void setIntensity(int intensity) {
        mIntensity = intensity;
    }

    /** The smoothed points, as many as were given, with their dates; the first one stays put. */
    public List<TrackModel> pathOptimize(List<TrackModel> track) {
        List<TrackModel> result = new ArrayList<>();
        if (track == null || track.isEmpty()) {
            return result;
        }
        int n = track.size();
        double[] lat = new double[n];
        double[] lon = new double[n];
        for (int i = 0; i < n; i++) {
            lat[i] = track.get(i).getLat();
            lon[i] = track.get(i).getLon();
        }
        for (int pass = 0; pass < mIntensity; pass++) {
            filter(lat);
            filter(lon);
        }
        for (int i = 0; i < n; i++) {
            result.add(new TrackModel(track.get(i).getDate(), lat[i], lon[i]));
        }
        return result;
    }

    private static void filter(double[] values) {
        double estimate = values[0];
        double error = 0;
        for (int i = 1; i < values.length; i++) {
            error += Q;
            double gain = error / (error + R);
            estimate += gain * (values[i] - estimate);
            error *= 1 - gain;
            values[i] = estimate;
        }
    }
}
