/*
 * Lists UserHabbitCustomModel items in rows of the item_habbit_add_list layout, each wrapped in a
 * HabbitAddListItemHolder.
 */
package xfkj.fitpro.adapter;

import android.view.View;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.base.adapter.DefaultAdapter;
import xfkj.fitpro.holder.HabbitAddListItemHolder;
import xfkj.fitpro.model.UserHabbitCustomModel;

public class HabbiAddtListAdapter extends DefaultAdapter<UserHabbitCustomModel> {

    public HabbiAddtListAdapter(List<UserHabbitCustomModel> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<UserHabbitCustomModel> getHolder(View v, int viewType) {
        // Passes this adapter into each holder along with the row view, so the holder keeps a
        // reference back to its adapter; viewType is ignored.
        return new HabbitAddListItemHolder(this,v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_habbit_add_list;
    }

}
