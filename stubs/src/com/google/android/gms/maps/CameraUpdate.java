package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Maps' CameraUpdate (the real map needs Google Play services): a camera
 * position, or bounds to fit into an area of the given size with the given padding.
 */
public final class CameraUpdate {

    private final CameraPosition mPosition;
    private final LatLngBounds mBounds;
    private final int mWidth;
    private final int mHeight;
    private final int mPadding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int width, int height, int padding) {
        mPosition = position;
        mBounds = bounds;
        mWidth = width;
        mHeight = height;
        mPadding = padding;
    }

    /** The camera this update gives, on a map whose zoom-0 world is worldSize pixels wide. */
    CameraPosition resolve(float worldSize) {
        if (mPosition != null) return mPosition;
        double dx = (GoogleMap.worldX(mBounds.northeast.longitude) - GoogleMap.worldX(mBounds.southwest.longitude)) * worldSize;
        double dy = (GoogleMap.worldY(mBounds.southwest.latitude) - GoogleMap.worldY(mBounds.northeast.latitude)) * worldSize;
        double scale = Math.min(Math.max(1, mWidth - 2 * mPadding) / Math.max(dx, 1e-9),
                Math.max(1, mHeight - 2 * mPadding) / Math.max(dy, 1e-9));
        float zoom = (float) Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, Math.log(scale) / Math.log(2)));
        return new CameraPosition(mBounds.getCenter(), zoom);
    }
}
