/*
 * Shows week-range sport history as a horizontal paging list whose adapter is built with the WEEK
 * date type and this fragment. initData builds the pager after the layout is bound. setData then
 * passes an Integer mode to that adapter's switchMode, so it only works between initViewPager and
 * the binding's unbind.
 */
package xfkj.fitpro.fragment.sport.history;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import xfkj.fitpro.R;
import xfkj.fitpro.adapter.HistoryDetailsAdapter;
import xfkj.fitpro.base.NewBaseFragment;
import xfkj.fitpro.view.MyLoopRecyclerViewPager;

public class WeekFragment extends NewBaseFragment {

    @BindView(R.id.viewpager)
    MyLoopRecyclerViewPager mRecyclerViewPager;

    public static NewBaseFragment newInstance() {
        return new WeekFragment();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initViewPager();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setData(Object data) {
        // Calls made before the view exists, or after unbind has nulled the pager, do nothing. Any
        // data that is not an Integer fails the cast.
        if (isCreate()) {
            if (mRecyclerViewPager != null) {
                RecyclerView.Adapter adapter = mRecyclerViewPager.getAdapter();
                if (adapter instanceof HistoryDetailsAdapter) {
                    ((HistoryDetailsAdapter) adapter).switchMode((Integer) data);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_sport_history_details;
    }


    /**
     * The paging thresholds are applied first, then the horizontal, non-reversed layout manager
     * and the adapter, so the adapter's first layout uses them.
     */
    protected void initViewPager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewPager.setTriggerOffset(0.15f);
        mRecyclerViewPager.setFlingFactor(0.25f);
        mRecyclerViewPager.setLayoutManager(linearLayoutManager);
        mRecyclerViewPager.setAdapter(new HistoryDetailsAdapter(mContext,
                HistoryDetailsAdapter.DATE_TYPE.WEEK,this));
        mRecyclerViewPager.setHasFixedSize(true);
        mRecyclerViewPager.setLongClickable(true);
    }

}
