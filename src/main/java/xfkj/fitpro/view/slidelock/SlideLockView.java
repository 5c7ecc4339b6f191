/*
 * A drag slider whose knob is a circle as tall as the view and moves between 0 and width minus
 * height. onTouchEvent drags the knob, then either locks it at the right end or sends it back
 * through slideToBegin, and calls the listener. onDraw paints the track, label and knob from
 * mKnobX and mAtEnd. Once the knob is locked, new touches are refused until slideToBegin is
 * called.
 */
package xfkj.fitpro.view.slidelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import xfkj.fitpro.R;

/**
 * A slider to lock the workout: the knob dragged from the left to the right end reports
 * onSlideToEnd and stays there; let go earlier, it springs back and reports onSlideToBegin.
 */
public class SlideLockView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final String mLabel;
    private SlideLockListener mListener;
    private float mKnobX;
    /**
     * This is the finger's offset from the knob's left edge at touch-down, so the knob keeps its
     * place under the finger instead of jumping.
     */
    private float mDownX;
    private boolean mDragging;
    private boolean mAtEnd;

    public interface SlideLockListener {
        void onSlideToEnd();

        void onSlideToBegin();
    }

    public SlideLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLabel = context.getString(R.string.slide_to_pause);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListener(SlideLockListener listener) {
        mListener = listener;
    }

    /** Puts the knob back at the left end. */
    public void slideToBegin() {
        mAtEnd = false;
        mKnobX = 0;
        invalidate();
    }

    private float knobSize() {
        return getHeight();
    }

    private float maxX() {
        return Math.max(0, getWidth() - knobSize());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when the knob is not locked and the touch lands within its
                // horizontal span; returning false refuses the rest of the gesture.
                mDragging = !mAtEnd && event.getX() >= mKnobX && event.getX() <= mKnobX + knobSize();
                mDownX = event.getX() - mKnobX;
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // The knob follows the finger, clamped to the track: with width 300 and height
                    // 60 it stays within 0 to 240.
                    mKnobX = Math.max(0, Math.min(maxX(), event.getX() - mDownX));
                    invalidate();
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) return false;
                mDragging = false;
                // Only a release at the end locks the knob; a cancel sends it back even from
                // there.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && mKnobX >= maxX()) {
                    mAtEnd = true;
                    mKnobX = maxX();
                    invalidate();
                    if (mListener != null) mListener.onSlideToEnd();
                } else {
                    slideToBegin();
                    if (mListener != null) mListener.onSlideToBegin();
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(0x33000000);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.DKGRAY);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centres the label vertically. Ascent is negative, so with ascent -14 and descent 4 the
        // baseline is radius + 5.
        canvas.drawText(mLabel, getWidth() / 2f, radius - (fm.ascent + fm.descent) / 2, mPaint);
        // The knob is red while locked and blue otherwise.
        mPaint.setColor(mAtEnd ? 0xFFE53935 : 0xFF1E88E5);
        canvas.drawCircle(mKnobX + radius, radius, radius, mPaint);
    }
}
