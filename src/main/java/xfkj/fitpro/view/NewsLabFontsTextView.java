package xfkj.fitpro.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The text view of a workout's figures (distance, pace, duration, kcal). */
public class NewsLabFontsTextView extends AppCompatTextView {

    public NewsLabFontsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
