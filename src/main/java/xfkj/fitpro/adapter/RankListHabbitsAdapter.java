/*
 * Builds each ranking row through RankListHabbitsItemHolder, which is handed this adapter so it
 * can reach the SearchCurrentUserListener.
 */
package xfkj.fitpro.adapter;

import android.view.View;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.base.adapter.DefaultAdapter;
import xfkj.fitpro.holder.RankListHabbitsItemHolder;
import xfkj.fitpro.model.HabbitRankModel;

/**
 * The ranking of one habit. A row that shows the current user reports it to the
 * SearchCurrentUserListener.
 */
public class RankListHabbitsAdapter extends DefaultAdapter<HabbitRankModel> {
    /**
     * May be null until setSearchCurrentUserListener is called.
     */
    private SearchCurrentUserListener mSearchCurrentUserListener;

    public RankListHabbitsAdapter(List<HabbitRankModel> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<HabbitRankModel> getHolder(View v, int viewType) {
        // The adapter is passed along so the holder can find the listener while binding.
        return new RankListHabbitsItemHolder(this, v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_rank_list;
    }

    public SearchCurrentUserListener getSearchCurrentUserListener() {
        return mSearchCurrentUserListener;
    }

    public void setSearchCurrentUserListener(SearchCurrentUserListener listener) {
        mSearchCurrentUserListener = listener;
    }

    public interface SearchCurrentUserListener {
        /**
         * Receives the current user's rank entry and its row position.
         */
        void searched(HabbitRankModel model, int position);
    }
}
