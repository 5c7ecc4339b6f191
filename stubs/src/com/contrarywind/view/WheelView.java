package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Stand-in for Android-PickerView's WheelView (not served by Maven Central). It draws the adapter's
 * items in a column with the current one in the middle (in the centre colour, followed by the
 * label). A vertical drag turns the wheel by whole items, a tap above or below the middle moves to
 * the item tapped; a cyclic wheel wraps round at its ends, any other stops there. Each new current
 * item is reported to the listener.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private boolean mCyclic = true;
    private int mTextColorCenter = Color.BLACK;
    private String mLabel;
    private OnItemSelectedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mItemHeight;
    private final int mTouchSlop;
    private float mDownY;
    private float mOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(18 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = 36 * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        int count = count();
        return count == 0 ? 0 : Math.max(0, Math.min(count - 1, mCurrentItem));
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setTextColorCenter(int textColorCenter) {
        mTextColorCenter = textColorCenter;
        invalidate();
    }

    /** The text shown after the middle item (the picker's label). */
    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /** The adapter index shown `steps` rows from the current item, or -1 past a non-cyclic end. */
    private int indexAt(int steps) {
        int count = count();
        if (count == 0) return -1;
        int index = getCurrentItem() + steps;
        if (mCyclic) return ((index % count) + count) % count;
        return index < 0 || index >= count ? -1 : index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (mItemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mOffset = 0;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset = event.getY() - mDownY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A release snaps straight to the nearest item; the library's fling with inertia
                // and smooth settling is not imitated.
                int steps = Math.abs(mOffset) < mTouchSlop
                        ? Math.round((mDownY - getHeight() / 2f) / mItemHeight)
                        : Math.round(-mOffset / mItemHeight);
                mOffset = 0;
                turn(steps);
                performClick();
                return true;
            default:
                mOffset = 0;
                invalidate();
                return true;
        }
    }

    private void turn(int steps) {
        int count = count();
        if (count == 0) return;
        int index = getCurrentItem() + steps;
        index = mCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        boolean changed = index != getCurrentItem();
        mCurrentItem = index;
        invalidate();
        // The listener runs at once and only on a change, while the library reports the item once
        // scrolling has stopped.
        if (changed && mListener != null) mListener.onItemSelected(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int shift = Math.round(-mOffset / mItemHeight);
        float rest = mOffset + shift * mItemHeight;
        float textMiddle = (mPaint.descent() + mPaint.ascent()) / 2;
        int half = (int) (getHeight() / mItemHeight / 2) + 1;
        for (int row = -half; row <= half; row++) {
            int index = indexAt(row + shift);
            if (index < 0) continue;
            float y = cy + row * mItemHeight + rest;
            boolean center = row == 0;
            mPaint.setColor(center ? mTextColorCenter : Color.GRAY);
            String text = String.valueOf(mAdapter.getItem(index));
            if (center && mLabel != null && !mLabel.isEmpty()) text = text + " " + mLabel;
            canvas.drawText(text, cx, y - textMiddle, mPaint);
        }
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, cy - mItemHeight / 2, getWidth(), cy - mItemHeight / 2, mPaint);
        canvas.drawLine(0, cy + mItemHeight / 2, getWidth(), cy + mItemHeight / 2, mPaint);
    }
}
