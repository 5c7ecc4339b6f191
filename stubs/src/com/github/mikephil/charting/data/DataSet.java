package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MPAndroidChart's data set (not served by Maven Central): the entries, label and look. */
public abstract class DataSet<E extends Entry> implements IDataSet<E> {

    private List<E> mValues;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private boolean mDrawValues = true;
    private float mValueTextSize = 9f;
    private float mFormSize = 8f;
    private float mFormLineWidth = 3f;
    private DashPathEffect mFormLineDashEffect;

    public DataSet(List<E> values, String label) {
        mValues = values == null ? new ArrayList<>() : values;
        mLabel = label;
    }

    /**
     * Only swaps the list, unlike MPAndroidChart, which also recalculates the set's minimum and
     * maximum after new values; this stub keeps no such bounds to update.
     */
    public void setValues(List<E> values) {
        mValues = values == null ? new ArrayList<>() : values;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public E getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    /** Entries carry no icons here, so there is none to draw either way. */
    public void setDrawIcons(boolean enabled) {
    }

    @Override
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    @Override
    public float getFormSize() {
        return mFormSize;
    }

    public void setFormLineWidth(float width) {
        mFormLineWidth = width;
    }

    @Override
    public float getFormLineWidth() {
        return mFormLineWidth;
    }

    public void setFormLineDashEffect(DashPathEffect effect) {
        mFormLineDashEffect = effect;
    }

    @Override
    public DashPathEffect getFormLineDashEffect() {
        return mFormLineDashEffect;
    }
}
