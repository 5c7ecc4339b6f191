package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/** Stand-in for MPAndroidChart's chart data (not served by Maven Central): the data sets and their extent. */
public class ChartData<S extends IDataSet<? extends Entry>> {

    private final List<S> mDataSets;
    /**
     * One y extent spans all sets; MPAndroidChart also keeps one for each of the left and right
     * axes.
     */
    private float mXMin, mXMax, mYMin, mYMax;
    private int mEntryCount;

    public ChartData(List<S> dataSets) {
        mDataSets = dataSets;
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public S getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public List<S> getDataSets() {
        return mDataSets;
    }

    /** Recomputes the extent after the data sets' values changed. */
    public void notifyDataChanged() {
        mXMin = mYMin = Float.MAX_VALUE;
        mXMax = mYMax = -Float.MAX_VALUE;
        mEntryCount = 0;
        for (S set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                mYMin = Math.min(mYMin, e.getY());
                mYMax = Math.max(mYMax, e.getY());
                mEntryCount++;
            }
        }
    }

    public int getEntryCount() {
        return mEntryCount;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public void setValueTextSize(float size) {
        for (S set : mDataSets) set.setValueTextSize(size);
    }
}
