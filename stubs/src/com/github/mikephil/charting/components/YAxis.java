package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's y axis (not served by Maven Central): on the chart's left or right,
 * with room above and below the data as a percentage of its range.
 */
public class YAxis extends AxisBase {

    private final boolean mLeft;
    private boolean mDrawZeroLine;
    private float mSpaceTop = 10f;
    private float mSpaceBottom = 10f;

    public YAxis(boolean left) {
        mLeft = left;
    }

    public boolean isLeft() {
        return mLeft;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public float getSpaceTop() {
        return mSpaceTop;
    }

    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }

    public float getSpaceBottom() {
        return mSpaceBottom;
    }
}
