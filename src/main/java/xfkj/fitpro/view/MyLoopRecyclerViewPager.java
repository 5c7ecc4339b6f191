package xfkj.fitpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal RecyclerView that turns page by page, each child as wide as the view. A drag turns
 * the page once it has moved past the trigger offset (a share of the width); a fling turns as many
 * pages as its speed times the fling factor covers, one at least.
 */
public class MyLoopRecyclerViewPager extends RecyclerView {
    private float mTriggerOffset = 0.25f;
    private float mFlingFactor = 0.15f;
    private int mDragStart = NO_POSITION;

    public MyLoopRecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTriggerOffset(float triggerOffset) {
        mTriggerOffset = triggerOffset;
    }

    public void setFlingFactor(float flingFactor) {
        mFlingFactor = flingFactor;
    }

    /** The page whose left edge is nearest the view's left edge. */
    private int currentPage() {
        View first = getChildAt(0);
        if (first == null) return NO_POSITION;
        int page = getChildAdapterPosition(first);
        return first.getRight() < getWidth() / 2 ? page + 1 : page;
    }

    private void turnTo(int page) {
        Adapter<?> adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) return;
        smoothScrollToPosition(Math.max(0, Math.min(adapter.getItemCount() - 1, page)));
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (mDragStart == NO_POSITION || getWidth() == 0) return super.fling(velocityX, velocityY);
        int pages = (int) (velocityX * mFlingFactor / getWidth());
        if (pages == 0) pages = Integer.signum(velocityX);
        turnTo(mDragStart + pages);
        mDragStart = NO_POSITION;
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            mDragStart = currentPage();
        } else if (state == SCROLL_STATE_IDLE && mDragStart != NO_POSITION) {
            int start = mDragStart;
            mDragStart = NO_POSITION;
            ViewHolder holder = findViewHolderForAdapterPosition(start);
            if (holder == null) {
                turnTo(currentPage());
                return;
            }
            float moved = -holder.itemView.getLeft() / (float) getWidth();
            turnTo(moved > mTriggerOffset ? start + 1 : moved < -mTriggerOffset ? start - 1 : start);
        }
    }
}
