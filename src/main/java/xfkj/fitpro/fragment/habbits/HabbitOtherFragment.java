/*
 * Lists, in a vertical RecyclerView, the custom habit records DBHelper returns for type code 9.
 * initData loads them and either refills the attached adapter or builds one; notifyDataChange
 * reruns that load only while isCreate is true.
 */
package xfkj.fitpro.fragment.habbits;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.adapter.HabbiAddtListAdapter;
import xfkj.fitpro.base.NewBaseFragment;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.UserHabbitCustomModel;

public class HabbitOtherFragment extends NewBaseFragment {

    HabbiAddtListAdapter mAdapter;
    @BindView(R.id.habbit_other_list)
    RecyclerView mHabbitOtherList;

    public HabbitOtherFragment() {
        // Required empty public constructor
    }

    public static NewBaseFragment newInstance() {
        return new HabbitOtherFragment();
    }


    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mHabbitOtherList.setLayoutManager(new LinearLayoutManager(mContext));
        List<UserHabbitCustomModel> infos = DBHelper.getUserCustomHabbitsByType(9);
        if (null != infos && infos.size() != 0) {
            // Reuse needs both the stored adapter and an adapter already on the list; if either is
            // missing, a new adapter wraps the loaded rows.
            if (null != mAdapter && null != mHabbitOtherList.getAdapter()) {
                mAdapter.getInfos().clear();
                mAdapter.getInfos().addAll(infos);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter = new HabbiAddtListAdapter(infos);
                mHabbitOtherList.setAdapter(mAdapter);
            }
        } else {
            // A null or empty result only logs, so any adapter already attached keeps showing its
            // earlier rows.
            Log.i(TAG, "没有数据");
        }
    }

    @Override
    public void notifyDataChange() {
        /**
         * 刷新数据
         */
        if (isCreate()) {
            // Null is fine here because initData never reads the bundle.
            initData(null);
        }
        Log.i(TAG, TAG + "=isCreate:" + isCreate());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_habbit_other;
    }
}
