package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

/** Stand-in for MPAndroidChart (not served by Maven Central): a labelled list of entries and its look. */
public interface IDataSet<E extends Entry> {

    int getEntryCount();

    E getEntryForIndex(int index);

    String getLabel();

    int getColor();

    boolean isDrawValuesEnabled();

    /** In dp. */
    float getValueTextSize();

    void setValueTextSize(float size);

    /** The legend's form: its size and line width in dp, and its dash. */
    float getFormSize();

    float getFormLineWidth();

    DashPathEffect getFormLineDashEffect();
}
