package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Stand-in for Google Maps' BitmapDescriptor (the real map needs Google Play services): a marker's image. */
public final class BitmapDescriptor {

    private final int mResId;
    private Bitmap mBitmap;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        mResId = resId;
        mBitmap = bitmap;
    }

    /** The image, decoded from its resource on first use. */
    public Bitmap getBitmap(Resources resources) {
        if (mBitmap == null) mBitmap = BitmapFactory.decodeResource(resources, mResId);
        return mBitmap;
    }
}
