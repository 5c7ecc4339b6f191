/*
 * Shows the ReplyListBean entries nested in an AdviceResponse as rows of the item_advice_detials
 * layout, each held by an AdvicesListDetailsItemHolder.
 */
package xfkj.fitpro.adapter;

import android.view.View;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.base.adapter.DefaultAdapter;
import xfkj.fitpro.holder.AdvicesListDetailsItemHolder;
import xfkj.fitpro.model.sever.reponse.AdviceResponse;

public class AdvicesReplyAdapter extends DefaultAdapter<AdviceResponse.ReplyListBean> {

    public AdvicesReplyAdapter(List<AdviceResponse.ReplyListBean> infos) {
        super(infos);
    }

    /**
     * Both overrides ignore viewType, so every reply renders with the same layout and holder.
     */
    @Override
    public BaseHolder<AdviceResponse.ReplyListBean> getHolder(View v, int viewType) {
        return new AdvicesListDetailsItemHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_advice_detials;
    }
}
