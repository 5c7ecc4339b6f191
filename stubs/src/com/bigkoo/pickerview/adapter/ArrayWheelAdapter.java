package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/** Stand-in for Android-PickerView's list adapter (not served by Maven Central): a wheel over a list. */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> mItems;

    public ArrayWheelAdapter(List<T> items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int index) {
        return mItems.get(index);
    }
}
