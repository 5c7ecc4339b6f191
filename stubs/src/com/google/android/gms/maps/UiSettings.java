package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UiSettings (the real map needs Google Play services). The plain map
 * draws no controls, so these only record what the app asked for.
 */
public final class UiSettings {

    boolean zoomControlsEnabled;
    boolean compassEnabled;
    boolean myLocationButtonEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
