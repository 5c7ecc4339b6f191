package com.bigkoo.pickerview.listener;

import android.view.View;

/** Stand-in for Android-PickerView (not served by Maven Central): hands over the inflated custom layout. */
public interface CustomListener {

    void customLayout(View v);
}
