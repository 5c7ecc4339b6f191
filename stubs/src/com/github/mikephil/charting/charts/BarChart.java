package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Stand-in for MPAndroidChart's BarChart (not served by Maven Central): each entry as a bar of the
 * data's bar width centred on its x, from 0 up to its value, with an optional grey column behind
 * and the value written above (or inside the top of) the bar.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    @Override
    protected float xSpace() {
        return mData == null ? 0 : mData.getBarWidth() / 2;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2;
        float lastX = mXMin + (mXMax - mXMin) * mPhaseX;
        float base = toPixelY(Math.max(mYMin, Math.min(mYMax, 0)));
        mPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (e.getX() > lastX) continue;
                float left = toPixelX(e.getX() - half), right = toPixelX(e.getX() + half);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mPaint);
                }
                float top = toPixelY(e.getY() * mPhaseY);
                mPaint.setColor(set.getColor());
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);
                if (set.isDrawValuesEnabled() && set.getEntryCount() <= mMaxVisibleValueCount) {
                    drawValue(canvas, set, e, (left + right) / 2, Math.min(top, base), mDrawValueAboveBar ? dp(3) : -dp(3));
                }
            }
        }
    }
}
