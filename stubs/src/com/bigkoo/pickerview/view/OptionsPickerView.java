package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Stand-in for Android-PickerView's options picker (not served by Maven Central). It inflates the
 * builder's layout, whose LinearLayout optionspicker holds the WheelViews options1 to options3, and
 * hands it to the CustomListener. setPicker fills the first wheel (the others stay hidden). show()
 * lays the layout over the activity's window, at the bottom of a dimmed backdrop; a tap on the
 * backdrop or the back key dismisses it. returnData() reports the wheels' current items.
 */
public class OptionsPickerView {

    private final OptionsPickerBuilder mBuilder;
    private final FrameLayout mRoot;
    private final View mContent;
    private final WheelView[] mWheels = new WheelView[3];

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
        mRoot = new FrameLayout(builder.context);
        mRoot.setBackgroundColor(0x60000000);
        mRoot.setOnClickListener(v -> dismiss());
        mRoot.setFocusableInTouchMode(true);
        mRoot.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        });
        // The stub always inflates the builder's layout, even without a CustomListener, where the
        // library uses its own built-in layout.
        mContent = LayoutInflater.from(builder.context).inflate(builder.layoutRes, mRoot, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mContent.setClickable(true);
        mRoot.addView(mContent, params);
        View picker = mContent.findViewById(R.id.optionspicker);
        int[] ids = {R.id.options1, R.id.options2, R.id.options3};
        for (int i = 0; i < 3; i++) {
            WheelView wheel = picker.findViewById(ids[i]);
            mWheels[i] = wheel;
            wheel.setCyclic(builder.cyclic[i]);
            wheel.setLabel(builder.labels[i]);
            if (builder.textColorCenter != null) wheel.setTextColorCenter(builder.textColorCenter);
            wheel.setOnItemSelectedListener(index -> {
                if (mBuilder.optionsSelectChangeListener != null) {
                    mBuilder.optionsSelectChangeListener.onOptionsSelectChanged(
                            mWheels[0].getCurrentItem(), mWheels[1].getCurrentItem(), mWheels[2].getCurrentItem());
                }
            });
        }
        if (builder.customListener != null) builder.customListener.customLayout(mContent);
    }

    public void setPicker(List options) {
        mWheels[0].setAdapter(new ArrayWheelAdapter<>(options));
        mWheels[0].setCurrentItem(0);
        mWheels[1].setVisibility(View.GONE);
        mWheels[2].setVisibility(View.GONE);
    }

    public void setSelectOptions(int option1) {
        mWheels[0].setCurrentItem(option1);
    }

    public void show() {
        if (mRoot.getParent() != null) return;
        ViewGroup decor = (ViewGroup) ((Activity) mBuilder.context).getWindow().getDecorView();
        decor.addView(mRoot, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRoot.requestFocus();
    }

    public void dismiss() {
        // Removes the overlay at once; the library's dismiss animation is not imitated.
        if (mRoot.getParent() != null) ((ViewGroup) mRoot.getParent()).removeView(mRoot);
    }

    public void returnData() {
        if (mBuilder.optionsSelectListener != null) {
            // The view passed is the inflated layout, where the library passes the view given to
            // show(View).
            mBuilder.optionsSelectListener.onOptionsSelect(mWheels[0].getCurrentItem(),
                    mWheels[1].getCurrentItem(), mWheels[2].getCurrentItem(), mContent);
        }
    }
}
