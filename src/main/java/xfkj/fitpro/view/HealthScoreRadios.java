package xfkj.fitpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The health score as a row of five dots, one lit for each started 20 points (0 lights none, 100
 * all five), coloured red, orange or green as the score is low, fair or good.
 */
public class HealthScoreRadios extends View {
    private static final int DOTS = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mScore;

    public HealthScoreRadios(Context context) {
        this(context, null);
    }

    public HealthScoreRadios(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showScore(int score) {
        mScore = Math.max(0, Math.min(100, score));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lit = (mScore + 19) / 20;
        int on = mScore < 60 ? 0xFFE53935 : mScore < 80 ? 0xFFFB8C00 : 0xFF43A047;
        float cell = getWidth() / (float) DOTS;
        float radius = Math.min(cell, getHeight()) / 3;
        for (int i = 0; i < DOTS; i++) {
            mPaint.setColor(i < lit ? on : 0xFFE0E0E0);
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, mPaint);
        }
    }
}
