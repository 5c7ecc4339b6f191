package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's axis (not served by Maven Central): its range, labels, grid, axis
 * line and limit lines, as the chart draws them.
 */
public class AxisBase extends ComponentBase {

    private ValueFormatter mValueFormatter;
    private boolean mDrawGridLines = true;
    private boolean mDrawLabels = true;
    private boolean mDrawLimitLinesBehindData;
    private DashPathEffect mGridDashPathEffect;
    private int mGridColor = Color.GRAY;
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    private Float mAxisMinimum;
    private Float mAxisMaximum;
    private float mGranularity;
    private int mLabelCount = 6;
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) mValueFormatter = new ValueFormatter();
        return mValueFormatter;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return mDrawLimitLinesBehindData;
    }

    /** Lengths in dp. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    /** In dp. */
    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    /** Fixes the axis' lower end; otherwise it follows the data. */
    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public Float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** Fixes the axis' upper end; otherwise it follows the data. */
    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public Float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    /** About how many labels the axis shows. */
    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    /** The values labelled between min and max: steps of 1, 2 or 5 times a power of ten near (max - min) / label count. */
    public List<Float> labelValues(float min, float max) {
        List<Float> values = new ArrayList<>();
        double interval = (max - min) / Math.max(1, mLabelCount);
        if (!(interval > 0)) return values;
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        double normal = interval / magnitude;
        interval = (normal <= 1 ? 1 : normal <= 2 ? 2 : normal <= 5 ? 5 : 10) * magnitude;
        if (mGranularity > 0) interval = Math.max(mGranularity, Math.ceil(interval / mGranularity) * mGranularity);
        for (double v = Math.ceil(min / interval) * interval; v <= max + interval * 1e-6; v += interval) {
            values.add((float) v + 0f); // + 0f turns -0 into 0
        }
        return values;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }
}
