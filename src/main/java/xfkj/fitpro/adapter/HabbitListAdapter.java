/*
 * Shows UserHabbitModel items in rows of the item_habbit_list layout, each held by a
 * HabbitListItemHolder.
 */
package xfkj.fitpro.adapter;

import android.view.View;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.base.adapter.DefaultAdapter;
import xfkj.fitpro.holder.HabbitListItemHolder;
import xfkj.fitpro.model.UserHabbitModel;

/**
 * description: 我的习惯列表
 */

public class HabbitListAdapter extends DefaultAdapter<UserHabbitModel> {

    public HabbitListAdapter(List<UserHabbitModel> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<UserHabbitModel> getHolder(View v, int viewType) {
        // The holder gets the row view first and this adapter second, the reverse of the order
        // HabbiAddtListAdapter uses; viewType is not used.
        return new HabbitListItemHolder(v,this);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_habbit_list;
    }
}
