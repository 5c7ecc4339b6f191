package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart's ValueFormatter (not served by Maven Central): turns a value into the
 * text a chart shows. An axis asks getAxisLabel for each label, which by default gives
 * getFormattedValue; subclasses override either.
 */
public class ValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("0.#");

    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
