package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's chart description (not served by Maven Central); it holds no text here. */
public class Description extends ComponentBase {
}
