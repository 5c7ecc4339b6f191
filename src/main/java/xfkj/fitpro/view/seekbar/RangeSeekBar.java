/*
 * Draws a strip of equally wide coloured ranges with a dot at the value and the tick texts under
 * the inner boundaries. The boundaries are min, the ticks read as numbers, and max. The
 * constructor reads ticks, max and min from attributes, and setValue redraws. onDraw gets the
 * boundaries from bounds() and places the dot within its range in proportion.
 */
package xfkj.fitpro.view.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar of coloured ranges with a mark at the value. The tick texts (android:entries, or
 * setTickMarkTextArray) are the numbers where one range ends and the next begins; the ranges are
 * drawn equally wide between android:min and android:max, and the mark is placed within its range
 * in proportion.
 */
public class RangeSeekBar extends View {
    /**
     * The TypedArray indices 0, 1 and 2 used below follow the order of this array.
     */
    private static final int[] ATTRS = {android.R.attr.entries, android.R.attr.max, android.R.attr.min};
    /**
     * Ranges take these colours in turn, starting again after the fifth.
     */
    private static final int[] COLORS = {0xFF42A5F5, 0xFF66BB6A, 0xFFFFCA28, 0xFFFFA726, 0xFFEF5350};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private CharSequence[] mTicks = new CharSequence[0];
    private float mMin;
    private float mMax;
    private float mValue;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * mDensity);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence[] ticks = a.getTextArray(0);
        if (ticks != null) {
            mTicks = ticks;
        }
        // Without these attributes the bar spans 0 to 100.
        mMax = a.getInt(1, 100);
        mMin = a.getInt(2, 0);
        a.recycle();
    }

    public void setTickMarkTextArray(CharSequence[] ticks) {
        mTicks = ticks;
    }

    public void setValue(float value) {
        mValue = value;
        invalidate();
    }

    /** The boundaries of the ranges: min, each tick, max. */
    private float[] bounds() {
        float[] b = new float[mTicks.length + 2];
        b[0] = mMin;
        for (int i = 0; i < mTicks.length; i++) {
            // Each tick must parse as a float, or drawing throws NumberFormatException. With ticks
            // 18.5 and 24 on 10 to 40, the bounds are 10, 18.5, 24 and 40.
            b[i + 1] = Float.parseFloat(mTicks[i].toString());
        }
        b[b.length - 1] = mMax;
        return b;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height asks for 44 dp but yields to an exact or smaller
        // limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (44 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] b = bounds();
        int ranges = b.length - 1;
        float pad = 12 * mDensity;
        // Each range gets the same width whatever its numeric span, so with three ranges each
        // takes a third of the width between the 12 dp pads.
        float cell = (getWidth() - 2 * pad) / ranges;
        float top = 14 * mDensity;
        float bottom = top + 8 * mDensity;
        float x = pad;
        for (int i = 0; i < ranges; i++) {
            mPaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawRect(pad + cell * i, top, pad + cell * (i + 1), bottom, mPaint);
            // A value equal to a boundary belongs to the range that boundary starts, and the last
            // range also takes values above max. Below min no range matches, so the dot stays at
            // the left pad.
            if (b[i] <= mValue && (mValue < b[i + 1] || i == ranges - 1)) {
                // The share is clamped to 0..1, so beyond max the dot stops at the right end.
                // Value 21 in the range 18.5 to 24 gives 2.5/5.5 = 0.45 of that range.
                float within = Math.max(0, Math.min(1, (mValue - b[i]) / (b[i + 1] - b[i])));
                x = pad + cell * (i + within);
            }
        }
        mPaint.setColor(0xFF212121);
        canvas.drawCircle(x, (top + bottom) / 2, 7 * mDensity, mPaint);
        mPaint.setColor(0xFF616161);
        for (int i = 0; i < mTicks.length; i++) {
            // Tick i labels the boundary after range i and is centred under it.
            canvas.drawText(mTicks[i].toString(), pad + cell * (i + 1), bottom + 16 * mDensity, mPaint);
        }
    }
}
