package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UiSettings (the real map needs Google Play services). The plain map
 * draws no controls, so there are none to turn on or off.
 */
public final class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
