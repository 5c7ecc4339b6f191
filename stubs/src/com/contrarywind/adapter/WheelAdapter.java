package com.contrarywind.adapter;

/** Stand-in for Android-PickerView's wheel adapter (not served by Maven Central): the wheel's items. */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
