package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/** Stand-in for MPAndroidChart (not served by Maven Central): a data set drawn as a line. */
public interface ILineDataSet extends IDataSet<Entry> {

    LineDataSet.Mode getMode();

    /** In dp, as are the radii below. */
    float getLineWidth();

    int getCircleColor();

    float getCircleRadius();

    float getCircleHoleRadius();

    boolean isDrawFilledEnabled();

    Drawable getFillDrawable();

    int getFillColor();
}
