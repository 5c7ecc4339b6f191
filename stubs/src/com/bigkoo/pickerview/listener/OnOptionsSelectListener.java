package com.bigkoo.pickerview.listener;

import android.view.View;

/** Stand-in for Android-PickerView (not served by Maven Central): the options confirmed by returnData(). */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
