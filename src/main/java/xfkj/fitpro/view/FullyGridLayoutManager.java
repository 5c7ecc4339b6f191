package xfkj.fitpro.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** The picture grid's layout: all its rows shown, the RecyclerView wrapping their height. */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
