package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Stand-in for Android-PickerView's options picker builder (not served by Maven Central): collects
 * the layout, labels, colours and listeners that build() hands to an OptionsPickerView.
 */
public class OptionsPickerBuilder {

    public final Context context;
    public final OnOptionsSelectListener optionsSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public Integer textColorCenter;
    public final String[] labels = new String[3];
    public final boolean[] cyclic = new boolean[3];

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
        layoutRes = res;
        customListener = listener;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        labels[0] = label1;
        labels[1] = label2;
        labels[2] = label3;
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        return this;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        optionsSelectChangeListener = listener;
        return this;
    }

    /**
     * layoutRes stays 0 unless setLayoutRes was called, and OptionsPickerView always inflates it,
     * so build() then fails; the library falls back to its own layout.
     */
    public OptionsPickerView build() {
        return new OptionsPickerView(this);
    }
}
