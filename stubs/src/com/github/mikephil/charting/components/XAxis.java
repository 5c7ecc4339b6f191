package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's x axis (not served by Maven Central): its labels go above or below the chart. */
public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
