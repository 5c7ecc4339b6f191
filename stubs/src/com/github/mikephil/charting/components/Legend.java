package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's legend (not served by Maven Central): the chart draws each labelled data set's form and label. */
public class Legend extends ComponentBase {
}
