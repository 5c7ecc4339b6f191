/*
 * A drag's offset from the touch-down point is divided by the 8 dp tick gap, multiplied by the
 * step, added to the value held at touch-down, and then snapped to whole steps counted from mMin.
 * At density 1 with step 1, a 24 px drag to the left adds 3. onDraw draws only the ticks within
 * half the view's width of the current one.
 */
package com.jdqm.tapelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for TapeView (a tape-measure ruler; not served by Maven Central). It draws a horizontal
 * ruler under a fixed centre mark: one tick per step, a long labelled tick every perCount steps.
 * Dragging sideways moves the ruler, the value under the mark snaps to a step inside [min, max] and
 * each change is reported to the listener.
 */
public class TapeView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private float mValue;
    private float mMin;
    private float mMax = 100f;
    private float mStep = 1f;
    private int mPerCount = 10;
    private final float mGap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX;
    private float mDownValue;
    private OnValueChangeListener mListener;

    public TapeView(Context context) {
        this(context, null);
    }

    public TapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mGap = 8 * density;
        mPaint.setTextSize(12 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(float value, float min, float max, float step, int perCount) {
        mMin = min;
        mMax = max;
        mStep = step;
        mPerCount = perCount;
        mValue = snap(value);
        invalidate();
    }

    public float getValue() {
        return mValue;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    private float snap(float value) {
        float v = mMin + Math.round((value - mMin) / mStep) * mStep;
        return Math.max(mMin, Math.min(mMax, v));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownValue = mValue;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float v = snap(mDownValue + (mDownX - event.getX()) / mGap * mStep);
                if (v != mValue) {
                    mValue = v;
                    invalidate();
                    if (mListener != null) mListener.onValueChange(v);
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float h = getHeight();
        float density = getResources().getDisplayMetrics().density;
        int last = Math.round((mMax - mMin) / mStep);
        int current = Math.round((mValue - mMin) / mStep);
        int half = (int) (cx / mGap) + 1;
        mPaint.setStrokeWidth(density);
        for (int i = Math.max(0, current - half); i <= Math.min(last, current + half); i++) {
            float x = cx + (i - current) * mGap;
            boolean major = mPerCount > 0 && i % mPerCount == 0;
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(x, 0, x, h * (major ? 0.5f : 0.3f), mPaint);
            if (major) {
                mPaint.setColor(Color.DKGRAY);
                float tick = mMin + i * mStep;
                String label = tick == (int) tick ? String.valueOf((int) tick) : String.valueOf(tick);
                canvas.drawText(label, x, h * 0.5f + mPaint.getTextSize() * 1.2f, mPaint);
            }
        }
        mPaint.setColor(Color.rgb(0x2e, 0x9e, 0x5b));
        mPaint.setStrokeWidth(3 * density);
        canvas.drawLine(cx, 0, cx, h * 0.5f, mPaint);
    }
}
