package xfkj.fitpro.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The text view of a workout's figures (distance, pace, duration, kcal), in the app's font (assets/fonts/NewsLab.TTF). */
public class NewsLabFontsTextView extends AppCompatTextView {

    public NewsLabFontsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/NewsLab.TTF"));
    }
}
