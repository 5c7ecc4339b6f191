package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/** Stand-in for MPAndroidChart (not served by Maven Central): a data set drawn as bars. */
public interface IBarDataSet extends IDataSet<BarEntry> {
}
