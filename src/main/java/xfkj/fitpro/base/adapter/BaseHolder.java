package xfkj.fitpro.base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/** A list row: binds its views when created and shows one item in setData. */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {
    protected final String TAG = getClass().getSimpleName();

    public BaseHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void setData(T data, int position);
}
