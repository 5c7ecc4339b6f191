package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Maps' PolylineOptions (the real map needs Google Play services). */
public final class PolylineOptions {

    private final List<LatLng> mPoints = new ArrayList<>();
    private int mColor = 0xff000000;
    private float mWidth = 10f;

    public PolylineOptions add(LatLng point) {
        mPoints.add(point);
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    /** In screen pixels. */
    public PolylineOptions width(float width) {
        mWidth = width;
        return this;
    }

    /** Tracks here are short, so a geodesic line is drawn as the straight line it nearly is. */
    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public int getColor() {
        return mColor;
    }

    public float getWidth() {
        return mWidth;
    }
}
