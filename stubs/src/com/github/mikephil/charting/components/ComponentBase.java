package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Stand-in for MPAndroidChart (not served by Maven Central): what every chart part has. */
public class ComponentBase {

    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;
    /** In dp. */
    protected float mTextSize = 10f;
    /** In dp. */
    protected float mYOffset = 5f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /**
     * Kept as given, in dp; MPAndroidChart clamps it to 6 to 24 and stores pixels.
     */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setYOffset(float offset) {
        mYOffset = offset;
    }

    public float getYOffset() {
        return mYOffset;
    }
}
