package com.bigkoo.pickerview.listener;

/** Stand-in for Android-PickerView (not served by Maven Central): the options as the wheels turn. */
public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
