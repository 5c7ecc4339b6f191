package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' Marker (the real map needs Google Play services): a marker on the map. */
public final class Marker {

    private final MarkerOptions mOptions;
    private final Runnable mOnChange;

    /** @param onChange redraws the map the marker is on */
    public Marker(MarkerOptions options, Runnable onChange) {
        mOptions = options;
        mOnChange = onChange;
    }

    public void setPosition(LatLng position) {
        mOptions.position(position);
        mOnChange.run();
    }

    public MarkerOptions getOptions() {
        return mOptions;
    }
}
