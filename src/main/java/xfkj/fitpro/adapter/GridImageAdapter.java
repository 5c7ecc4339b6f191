/*
 * Lists the picked media as grid cells and appends an "add" cell at index list size while fewer
 * than mSelectMax are picked. A cell's tap goes to mItemClickListener, or for the add cell to
 * mOnAddPicClickListener. Its delete button removes the item from the shared list and redraws the
 * grid.
 */
package xfkj.fitpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.utils.GlideUitls;

/**
 * The picked pictures in a grid, each with a remove button, followed by an "add" cell while fewer
 * than the set maximum are picked. The list is the caller's own: a removed picture leaves it.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /** Tapped "add" cell. */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    private final Context mContext;
    private final onAddPicClickListener mOnAddPicClickListener;
    /**
     * setList stores the caller's list itself, so removals here change it, and outside changes
     * need a notify call.
     */
    private List<LocalMedia> mList = new ArrayList<>();
    /**
     * Default limit; setSelectMax does not redraw by itself.
     */
    private int mSelectMax = 9;
    private OnItemClickListener mItemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        mContext = context;
        mOnAddPicClickListener = listener;
    }

    public void setList(List<LocalMedia> list) {
        mList = list;
    }

    public void setSelectMax(int selectMax) {
        mSelectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * The add cell sits at index list size; getItemCount only makes that index exist while under
     * the limit.
     */
    private boolean isAddCell(int position) {
        return position == mList.size();
    }

    @Override
    public int getItemCount() {
        // With 3 picks and a limit of 9 there are 4 cells, and index 3 is the add cell. With 9
        // picks there are 9 cells and no add cell.
        return mList.size() < mSelectMax ? mList.size() + 1 : mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        boolean add = isAddCell(position);
        holder.mTvAdd.setVisibility(add ? View.VISIBLE : View.GONE);
        holder.mTvDel.setVisibility(add ? View.GONE : View.VISIBLE);
        if (add) {
            // Clears an image left over when a recycled picture cell becomes the add cell.
            holder.mImg.setImageDrawable(null);
            holder.itemView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            return;
        }
        LocalMedia media = mList.get(position);
        // The compressed file is shown when the media was compressed, otherwise the original path.
        GlideUitls.loadLocal(mContext, media.isCompressed() ? media.getCompressPath() : media.getPath(), holder.mImg);
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // The position is read at click time, because removals shift rows after binding.
                mItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.mTvDel.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            // Ignores clicks on a row being removed (NO_POSITION) and any index past the list.
            if (index != RecyclerView.NO_POSITION && index < mList.size()) {
                mList.remove(index);
                // A full redraw renumbers the rows and brings the add cell back once under the
                // limit.
                notifyDataSetChanged();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImg;
        final TextView mTvAdd;
        final TextView mTvDel;

        ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mTvAdd = view.findViewById(R.id.tv_add);
            mTvDel = view.findViewById(R.id.tv_del);
        }
    }
}
