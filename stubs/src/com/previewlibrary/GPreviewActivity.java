/*
 * The URLs, the start index and the two close flags arrive as intent extras. Every page's
 * ImageView passes its touches to one shared GestureDetector, whose onDown returns true so that
 * the later events reach the tap and fling handlers. A fling counts as downward only when its
 * vertical speed is positive and larger than its horizontal speed. A single image gets no dots.
 */
package com.previewlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ZoomPreviewPicture's preview screen (not served by Maven Central): the images in a
 * swipeable pager on black, each loaded through the IZoomMediaLoader given to ZoomMediaLoader, with
 * a row of dots marking the one shown. The back key closes it, and so do a single tap or a downward
 * fling where the builder allowed them.
 */
public class GPreviewActivity extends Activity {

    static final String EXTRA_URLS = "preview_urls";
    static final String EXTRA_INDEX = "preview_index";
    static final String EXTRA_SINGLE_FLING = "preview_single_fling";
    static final String EXTRA_DRAG = "preview_drag";

    private List<String> mUrls;
    private TextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (mUrls == null) mUrls = new ArrayList<>();
        boolean singleFling = getIntent().getBooleanExtra(EXTRA_SINGLE_FLING, false);
        boolean drag = getIntent().getBooleanExtra(EXTRA_DRAG, false);
        GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleFling) finish();
                return singleFling;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean down = velocityY > 0 && Math.abs(velocityY) > Math.abs(velocityX);
                if (drag && down) finish();
                return drag && down;
            }
        });

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(GPreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
                container.addView(image);
                ZoomMediaLoader.getInstance().getLoader().displayImage(GPreviewActivity.this, mUrls.get(position), image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        root.addView(pager);
        mIndicator = new TextView(this);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setPadding(0, 0, 0, 48);
        root.addView(mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        pager.setCurrentItem(index, false);
        showIndicator(index);
    }

    private void showIndicator(int position) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < mUrls.size() && mUrls.size() > 1; i++) dots.append(i == position ? " ● " : " ○ ");
        mIndicator.setText(dots);
    }
}
