/*
 * Binds step ranking entries into item_rank_list rows through RankListStepsItemHolder, using one
 * view type for all rows.
 */
package xfkj.fitpro.adapter;

import android.view.View;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.base.adapter.DefaultAdapter;
import xfkj.fitpro.holder.RankListStepsItemHolder;
import xfkj.fitpro.model.sever.reponse.QueryStepsRankResponse;

/** The step ranking from the fourth place on (the first three stand on the podium). */
public class RankListStepsAdapter extends DefaultAdapter<QueryStepsRankResponse> {

    public RankListStepsAdapter(List<QueryStepsRankResponse> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<QueryStepsRankResponse> getHolder(View v, int viewType) {
        // Unlike the habit ranking, the holder gets only the view and no link back to the adapter.
        return new RankListStepsItemHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_rank_list;
    }
}
