/*
 * Draws a full grey ring, then a green arc over it starting at 12 o'clock and sweeping 3.6 degrees
 * per progress point. The stroke is 10 dp with round ends. setProgress clamps the value and
 * triggers a redraw.
 */
package xfkj.fitpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top by a progress of 0 to 100 (the health index).
 */
public class CircleProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mStroke;
    private int mProgress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp converted to pixels by screen density, e.g. 30 px at density 3.
        mStroke = 10 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mStroke / 2;
        float size = Math.min(getWidth(), getHeight());
        // Centres a square of the shorter side and insets it by half the stroke so the stroke
        // stays inside the view; e.g. 200x300 px with a 30 px stroke gives the oval
        // (15,65)-(185,235).
        mOval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        mPaint.setColor(0xFFE0E0E0);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(0xFF43A047);
        // An angle of -90 is the top; progress 25 sweeps 90 degrees, to 3 o'clock.
        canvas.drawArc(mOval, -90, 360 * mProgress / 100f, false, mPaint);
    }
}
