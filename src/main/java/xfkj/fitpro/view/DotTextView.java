/*
 * Draws a red dot over the normal text, in the corner inside the top and right padding, while the
 * flag set by setShowDot is on; each change of the flag triggers a redraw.
 */
package xfkj.fitpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text with a red dot at its top right corner while there is something new behind it. */
public class DotTextView extends AppCompatTextView {
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowDot;

    public DotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotPaint.setColor(Color.RED);
    }

    public void setShowDot(boolean showDot) {
        mShowDot = showDot;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first so the dot is painted on top of it.
        super.onDraw(canvas);
        if (mShowDot) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            // The centre sits one radius in from the right and top padding, so the 4 dp dot just
            // meets that corner; e.g. width 100 px, padding 0 and density 2 give radius 8 and
            // centre (92, 8).
            canvas.drawCircle(getWidth() - getPaddingRight() - radius, getPaddingTop() + radius, radius, mDotPaint);
        }
    }
}
