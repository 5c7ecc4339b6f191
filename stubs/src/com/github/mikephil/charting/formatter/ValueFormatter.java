package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart's ValueFormatter (not served by Maven Central): turns a value into the
 * text a chart shows, for an axis label or a value; subclasses override getFormattedValue.
 */
public class ValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("0.#");

    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }
}
