package xfkj.fitpro.utils;

import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

/** The 3-2-1 countdown before a workout: each number shown for a second, growing in the view. */
public class CountTimerUtil {
    private static final int FROM = 3;
    private static final long SECOND = 1000;

    public interface AnimationState {
        void start();

        void end();

        void repeat();
    }

    /** Counts down in tv; end() comes a second after "1", unless tv has left its window by then. */
    public static void start(TextView tv, AnimationState state) {
        state.start();
        show(tv, FROM, state);
    }

    private static void show(TextView tv, int number, AnimationState state) {
        tv.setText(String.valueOf(number));
        ScaleAnimation grow = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(SECOND);
        tv.startAnimation(grow);
        tv.postDelayed(() -> {
            if (!ViewCompat.isAttachedToWindow(tv)) {
                return;
            }
            if (number > 1) {
                state.repeat();
                show(tv, number - 1, state);
            } else {
                tv.clearAnimation();
                state.end();
            }
        }, SECOND);
    }
}
