package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Maps' MapView (the real map needs Google Play services): the view its
 * GoogleMap draws into. The camera is kept across onSaveInstanceState/onCreate; onDestroy clears
 * the map. There are no tiles or location updates to start or stop on resume and pause.
 */
public class MapView extends View {

    private static final String KEY_CAMERA = "com.google.android.gms.maps.MapView.camera";

    private final GoogleMap mMap = new GoogleMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (camera != null) {
            mMap.setCameraPosition(new CameraPosition(new LatLng(camera[0], camera[1]), (float) camera[2]));
        }
    }

    /** Hands the map to the callback on the main thread, as the real map does once it is loaded. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(mMap));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = mMap.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mMap.draw(canvas);
    }
}
