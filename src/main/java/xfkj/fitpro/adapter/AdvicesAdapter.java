/*
 * Shows a list of AdviceResponse items as rows of the item_advice_list layout, each wrapped in an
 * AdvicesListItemHolder.
 */
package xfkj.fitpro.adapter;

import android.view.View;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.base.adapter.DefaultAdapter;
import xfkj.fitpro.holder.AdvicesListItemHolder;
import xfkj.fitpro.model.sever.reponse.AdviceResponse;

public class AdvicesAdapter extends DefaultAdapter<AdviceResponse> {

    public AdvicesAdapter(List<AdviceResponse> infos) {
        super(infos);
    }

    /**
     * viewType is ignored here and in getLayoutId, so every row uses one holder class and one
     * layout.
     */
    @Override
    public BaseHolder<AdviceResponse> getHolder(View v, int viewType) {
        return new AdvicesListItemHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_advice_list;
    }
}
