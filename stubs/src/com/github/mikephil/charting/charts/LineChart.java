/*
 * Curves here leave and reach each point level, with control points a third of the x gap inward;
 * MPAndroidChart's cubic mode derives them from neighbouring points and a cubic intensity.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineChart (not served by Maven Central): each data set as a line
 * (straight or curved) through its entries, with optional fill below, circles on the points and
 * the values written above them.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float lastX = mXMin + (mXMax - mXMin) * mPhaseX;
        for (ILineDataSet set : mData.getDataSets()) {
            List<PointF> points = new ArrayList<>();
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() > lastX) continue;
                entries.add(e);
                points.add(new PointF(toPixelX(e.getX()), toPixelY(e.getY() * mPhaseY)));
            }
            if (points.isEmpty()) continue;
            Path line = new Path();
            line.moveTo(points.get(0).x, points.get(0).y);
            for (int i = 1; i < points.size(); i++) {
                PointF a = points.get(i - 1), b = points.get(i);
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float third = (b.x - a.x) / 3;
                    line.cubicTo(a.x + third, a.y, b.x - third, b.y, b.x, b.y);
                } else {
                    line.lineTo(b.x, b.y);
                }
            }
            if (set.isDrawFilledEnabled()) drawFill(canvas, set, line, points);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (PointF p : points) {
                if (set.getCircleRadius() <= 0) break;
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(p.x, p.y, dp(set.getCircleRadius()), mPaint);
                if (set.getCircleHoleRadius() < set.getCircleRadius()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(p.x, p.y, dp(set.getCircleHoleRadius()), mPaint);
                }
            }
            if (set.isDrawValuesEnabled() && set.getEntryCount() <= mMaxVisibleValueCount) {
                for (int i = 0; i < points.size(); i++) {
                    drawValue(canvas, set, entries.get(i), points.get(i).x, points.get(i).y, dp(set.getCircleRadius() + 2));
                }
            }
        }
    }

    private void drawFill(Canvas canvas, ILineDataSet set, Path line, List<PointF> points) {
        Path fill = new Path(line);
        // The fill always reaches the content's bottom edge; MPAndroidChart's default fill
        // formatter stops at zero when the set's values cross it.
        fill.lineTo(points.get(points.size() - 1).x, mContent.bottom);
        fill.lineTo(points.get(0).x, mContent.bottom);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
            drawable.draw(canvas);
            canvas.restore();
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getFillColor());
            mPaint.setAlpha(85);
            canvas.drawPath(fill, mPaint);
            mPaint.setAlpha(255);
        }
    }
}
