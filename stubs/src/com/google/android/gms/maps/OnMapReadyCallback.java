package com.google.android.gms.maps;

/** Stand-in for Google Maps (the real map needs Google Play services): told when the map can be used. */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
