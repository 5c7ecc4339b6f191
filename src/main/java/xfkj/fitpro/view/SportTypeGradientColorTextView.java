package xfkj.fitpro.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view whose text is painted in a left-to-right gradient (the sport type on the start button). */
public class SportTypeGradientColorTextView extends AppCompatTextView {
    private static final int START_COLOR = 0xFF00C853;
    private static final int END_COLOR = 0xFF1E88E5;

    public SportTypeGradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getPaint().setShader(new LinearGradient(0, 0, w, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
    }
}
