/*
 * Clips the ImageView's normal drawing to a hexagon. onSizeChanged rebuilds the outline for the
 * new size, and onDraw clips the canvas to it before the image is drawn.
 */
package xfkj.fitpro.view.polygon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image (a Glide target like any ImageView) drawn clipped to a regular hexagon standing on a corner. */
public class PolygonImageView extends AppCompatImageView {
    private static final int VERTICES = 6;
    private final Path mPolygon = new Path();

    public PolygonImageView(Context context) {
        super(context);
    }

    public PolygonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The hexagon fits the shorter side: for 200 by 100 the radius is 50, and the first corner
        // sits at (100, 0).
        float radius = Math.min(w, h) / 2f;
        // Reset drops the old outline; without it, each resize would add another hexagon to the
        // path.
        mPolygon.reset();
        for (int i = 0; i < VERTICES; i++) {
            // Starting at minus a quarter turn puts corner 0 straight above the centre, with the
            // other corners 60 degrees apart.
            double angle = 2 * Math.PI * i / VERTICES - Math.PI / 2;
            float x = w / 2f + (float) (radius * Math.cos(angle));
            float y = h / 2f + (float) (radius * Math.sin(angle));
            if (i == 0) mPolygon.moveTo(x, y);
            else mPolygon.lineTo(x, y);
        }
        mPolygon.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore limit the clip to this call, so whatever the view draws after onDraw is
        // not clipped.
        canvas.save();
        canvas.clipPath(mPolygon);
        super.onDraw(canvas);
        canvas.restore();
    }
}
