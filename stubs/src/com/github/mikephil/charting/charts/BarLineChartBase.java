package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's chart base (not served by Maven Central). It holds the data, the
 * axes, legend and description, and draws them plainly: the data scaled into the content area (the
 * view less its offsets), grid and limit lines, axis lines, axis labels from each axis' value
 * formatter, and the legend. The y range is the left axis'. There are no gestures: with touch
 * disabled, touches go to the parent.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(true);
    private final YAxis mAxisRight = new YAxis(false);
    private final Legend mLegend = new Legend();
    /**
     * The description is only held: onDraw never draws it, while MPAndroidChart writes an enabled
     * description's text in the bottom-right corner.
     */
    private final Description mDescription = new Description();
    private float[] mViewPortOffsets;
    private boolean mDrawGridBackground;
    private boolean mTouchEnabled = true;
    private boolean mAutoScaleMinMax;
    private boolean mClipValuesToContent = true;
    protected int mMaxVisibleValueCount = 100;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected final float mDensity;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mContent = new RectF();
    private final ValueFormatter mValueFormatter = new ValueFormatter();
    /** The visible ranges, worked out at each draw. */
    protected float mXMin, mXMax, mYMin, mYMax;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Redraws after the data changed (call the data's notifyDataChanged first). */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    /** Fixed offsets in pixels of the content area from the view's edges; otherwise they fit the labels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mViewPortOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** The chart has no drag gesture. */
    public void setDragEnabled(boolean enabled) {
    }

    /** The chart has no zoom gesture. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** The chart has no zoom gesture. */
    public void setPinchZoom(boolean enabled) {
    }

    /** Whether the y range follows only the entries inside the x range. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMax = enabled;
    }

    public void setClipValuesToContent(boolean enabled) {
        mClipValuesToContent = enabled;
    }

    /** Values are written beside the data only while it has at most this many entries. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleValueCount = count;
    }

    /** Grows the data in from the left over durationX ms and up from the bottom over durationY ms. */
    public void animateXY(int durationX, int durationY) {
        animatePhase(durationX, true);
        animatePhase(durationY, false);
    }

    private void animatePhase(int duration, boolean x) {
        // No interpolator is set, so both phases follow ValueAnimator's default
        // accelerate-decelerate curve, where MPAndroidChart's animateXY without easing runs
        // linearly.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(a -> {
            if (x) mPhaseX = (float) a.getAnimatedValue();
            else mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch enabled this is only View's default handling, false unless the view is
        // clickable, so there is no highlighting or dragging as in MPAndroidChart.
        return mTouchEnabled && super.onTouchEvent(event);
    }

    /** Room added at each end of the x range (half a bar for bar charts). */
    protected float xSpace() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    protected float toPixelX(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float toPixelY(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    protected float dp(float value) {
        return value * mDensity;
    }

    private void computeRanges() {
        boolean empty = mData == null || mData.getEntryCount() == 0;
        Float xMinFixed = mXAxis.getAxisMinimum(), xMaxFixed = mXAxis.getAxisMaximum();
        mXMin = xMinFixed != null ? xMinFixed : empty ? 0 : mData.getXMin() - xSpace();
        mXMax = xMaxFixed != null ? xMaxFixed : empty ? 1 : mData.getXMax() + xSpace();
        if (mXMax <= mXMin) mXMax = mXMin + 1;
        float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (!empty && !mAutoScaleMinMax) {
            yMin = mData.getYMin();
            yMax = mData.getYMax();
        } else if (!empty) {
            for (IDataSet<? extends Entry> set : mData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (e.getX() < mXMin || e.getX() > mXMax) continue;
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (yMin > yMax) {
            yMin = 0;
            yMax = 1;
        }
        float range = yMax - yMin == 0 ? 1 : yMax - yMin;
        // Only the left axis sets the y range, which the right axis' labels share; in
        // MPAndroidChart each y axis has its own range.
        Float yMinFixed = mAxisLeft.getAxisMinimum(), yMaxFixed = mAxisLeft.getAxisMaximum();
        mYMin = yMinFixed != null ? yMinFixed : yMin - range * mAxisLeft.getSpaceBottom() / 100f;
        mYMax = yMaxFixed != null ? yMaxFixed : yMax + range * mAxisLeft.getSpaceTop() / 100f;
        if (mYMax <= mYMin) mYMax = mYMin + 1;
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float labelHeight(ComponentBase axis) {
        mPaint.setTextSize(dp(axis.getTextSize()));
        return mPaint.getFontSpacing() + dp(axis.getYOffset());
    }

    private float yLabelWidth(YAxis axis) {
        mPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0;
        for (float v : axis.labelValues(mYMin, mYMax)) {
            width = Math.max(width, mPaint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return width + dp(8);
    }

    private void computeContent() {
        if (mViewPortOffsets != null) {
            mContent.set(mViewPortOffsets[0], mViewPortOffsets[1],
                    getWidth() - mViewPortOffsets[2], getHeight() - mViewPortOffsets[3]);
            return;
        }
        float pad = dp(4);
        boolean xLabels = showsLabels(mXAxis);
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float xLabelHeight = xLabels ? labelHeight(mXAxis) : 0;
        float legendHeight = mLegend.isEnabled() ? labelHeight(mLegend) : 0;
        mContent.set(pad + (showsLabels(mAxisLeft) ? yLabelWidth(mAxisLeft) : 0),
                pad + (top ? xLabelHeight : 0),
                getWidth() - pad - (showsLabels(mAxisRight) ? yLabelWidth(mAxisRight) : 0),
                getHeight() - pad - (top ? 0 : xLabelHeight) - legendHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        computeRanges();
        computeContent();
        if (mContent.width() <= 0 || mContent.height() <= 0) return;
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawGrid(canvas);
        drawLimitLines(canvas, true);
        drawAxisLines(canvas);
        // Without data the grid and axes are still drawn; MPAndroidChart draws only its no-data
        // text then.
        if (mData != null) {
            canvas.save();
            if (mClipValuesToContent) canvas.clipRect(mContent);
            drawData(canvas);
            canvas.restore();
        }
        drawLimitLines(canvas, false);
        drawLabels(canvas);
        drawLegend(canvas);
    }

    private void stroke(int color, float widthDp, DashPathEffect dash) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(dp(widthDp));
        mPaint.setPathEffect(dash);
    }

    private void drawGrid(Canvas canvas) {
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            stroke(mXAxis.getGridColor(), 1f, mXAxis.getGridDashPathEffect());
            for (float v : mXAxis.labelValues(mXMin, mXMax)) {
                canvas.drawLine(toPixelX(v), mContent.top, toPixelX(v), mContent.bottom, mPaint);
            }
        }
        // The right axis' grid lines are never drawn here, even when enabled, unlike the library.
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            stroke(mAxisLeft.getGridColor(), 1f, mAxisLeft.getGridDashPathEffect());
            for (float v : mAxisLeft.labelValues(mYMin, mYMax)) {
                canvas.drawLine(mContent.left, toPixelY(v), mContent.right, toPixelY(v), mPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawZeroLineEnabled() && mYMin <= 0 && mYMax >= 0) {
            stroke(Color.GRAY, 1f, null);
            canvas.drawLine(mContent.left, toPixelY(0), mContent.right, toPixelY(0), mPaint);
        }
        mPaint.setPathEffect(null);
    }

    private void drawLimitLines(Canvas canvas, boolean behindData) {
        for (AxisBase axis : new AxisBase[]{mXAxis, mAxisLeft}) {
            if (!axis.isEnabled() || axis.isDrawLimitLinesBehindDataEnabled() != behindData) continue;
            for (LimitLine line : axis.getLimitLines()) {
                if (!line.isEnabled()) continue;
                DashPathEffect dash = line.getDashPathEffect();
                // Limit lines of the right axis are skipped, and a limit line's label is never
                // written, both of which the library draws.
                stroke(line.getLineColor(), line.getLineWidth(), dash);
                if (axis == mXAxis) {
                    float x = toPixelX(line.getLimit());
                    canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                } else {
                    float y = toPixelY(line.getLimit());
                    canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
                }
            }
        }
        mPaint.setPathEffect(null);
    }

    private void drawAxisLines(Canvas canvas) {
        if (mXAxis.isEnabled()) {
            stroke(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth(), null);
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mContent.top : mContent.bottom;
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) continue;
            stroke(axis.getAxisLineColor(), axis.getAxisLineWidth(), null);
            float x = axis.isLeft() ? mContent.left : mContent.right;
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
    }

    private void text(ComponentBase component, Paint.Align align) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(component.getTextColor());
        mPaint.setTextSize(dp(component.getTextSize()));
        mPaint.setTextAlign(align);
    }

    private void drawLabels(Canvas canvas) {
        if (showsLabels(mXAxis)) {
            text(mXAxis, Paint.Align.CENTER);
            boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
            float y = top ? mContent.top - dp(mXAxis.getYOffset()) - mPaint.descent()
                    : mContent.bottom + dp(mXAxis.getYOffset()) - mPaint.ascent();
            for (float v : mXAxis.labelValues(mXMin, mXMax)) {
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(v), toPixelX(v), y, mPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!showsLabels(axis)) continue;
            text(axis, axis.isLeft() ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = axis.isLeft() ? mContent.left - dp(4) : mContent.right + dp(4);
            for (float v : axis.labelValues(mYMin, mYMax)) {
                float y = toPixelY(v) - (mPaint.ascent() + mPaint.descent()) / 2;
                canvas.drawText(axis.getValueFormatter().getFormattedValue(v), x, y, mPaint);
            }
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled() || mData == null) return;
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        float x = dp(4);
        float y = getHeight() - dp(4) - mPaint.descent();
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (IDataSet<? extends Entry> set : sets) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            float form = dp(set.getFormSize());
            float middle = y + (mPaint.ascent() + mPaint.descent()) / 2;
            stroke(set.getColor(), set.getFormLineWidth(), set.getFormLineDashEffect());
            // Each legend form is a line in the set's colour; the library's default form is a
            // filled square.
            canvas.drawLine(x, middle, x + form, middle, mPaint);
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(set.getLabel(), x + form + dp(4), y, mPaint);
            x += form + dp(12) + mPaint.measureText(set.getLabel());
        }
    }

    /** Writes an entry's value just above (or, with a negative gap, below) the point (x, y). */
    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, Entry entry, float x, float y, float gap) {
        mPaint.setStyle(Paint.Style.FILL);
        // The set's value text colour and value formatter are ignored: values are dark grey
        // through one default formatter, unlike the library.
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(dp(set.getValueTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mValueFormatter.getFormattedValue(entry.getY()), x, gap >= 0 ? y - gap : y - gap - mPaint.ascent(), mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
    }
}
