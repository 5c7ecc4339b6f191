/*
 * Wraps Android's CountDownTimer so that its length, tick interval and listeners are set first and
 * the real timer is built only in start(). Each start() cancels the running timer and builds a new
 * one from the current settings, so a restart counts the whole time again and never leaves two
 * timers ticking. The delegates are read at each callback, so one set during a run takes effect at
 * the next tick or at the finish.
 */
package xfkj.fitpro.utils;

import android.os.CountDownTimer;

/** A count-down that can be started again: each start counts the whole time anew. */
public class CountDownTimerUtils {
    public interface TickDelegate {
        void onTick(long millisUntilFinished);
    }

    public interface FinishDelegate {
        void onFinish();
    }

    private long mMillisInFuture;
    private long mCountDownInterval;
    private TickDelegate mTickDelegate;
    private FinishDelegate mFinishDelegate;
    private CountDownTimer mTimer;

    public static CountDownTimerUtils getCountDownTimer() {
        return new CountDownTimerUtils();
    }

    public void setMillisInFuture(long millisInFuture) {
        mMillisInFuture = millisInFuture;
    }

    public void setCountDownInterval(long countDownInterval) {
        mCountDownInterval = countDownInterval;
    }

    public void setTickDelegate(TickDelegate delegate) {
        mTickDelegate = delegate;
    }

    public void setFinishDelegate(FinishDelegate delegate) {
        mFinishDelegate = delegate;
    }

    /**
     * cancel() first, so only the newest timer can reach the delegates; set the time and interval
     * before this call, as they are read only here.
     */
    public void start() {
        cancel();
        mTimer = new CountDownTimer(mMillisInFuture, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mTickDelegate != null) {
                    mTickDelegate.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (mFinishDelegate != null) {
                    mFinishDelegate.onFinish();
                }
            }
        };
        mTimer.start();
    }

    /**
     * Nulling the timer makes a second cancel do nothing; a cancelled CountDownTimer does not call
     * onFinish, so the finish delegate is not called.
     */
    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
