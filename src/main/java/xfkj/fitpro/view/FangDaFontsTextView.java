package xfkj.fitpro.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view in the app's figure font (assets/fonts/NewsLab.TTF, the font of MySportView's count). */
public class FangDaFontsTextView extends AppCompatTextView {

    public FangDaFontsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/NewsLab.TTF"));
    }
}
