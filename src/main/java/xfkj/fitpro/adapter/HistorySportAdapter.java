/*
 * Supplies the record rows inside each history page: DefaultAdapter keeps the given PathRecord
 * list, and every row is bound by SportHistoryItemHolder.
 */
package xfkj.fitpro.adapter;

import android.view.View;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.base.adapter.DefaultAdapter;
import xfkj.fitpro.holder.SportHistoryItemHolder;
import xfkj.fitpro.model.motion.PathRecord;

/**
 * 运动历史记录适配器
 */
public class HistorySportAdapter extends DefaultAdapter<PathRecord> {


    public HistorySportAdapter(List<PathRecord> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<PathRecord> getHolder(View v, int viewType) {
        return new SportHistoryItemHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        // viewType is ignored, so all rows share this layout.
        return R.layout.item_sport_history;
    }

}
