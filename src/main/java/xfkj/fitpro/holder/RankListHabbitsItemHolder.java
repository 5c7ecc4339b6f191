/*
 * Binds one entry of a habit ranking list: a medal for the first three rows, the one-based rank
 * number, nickname, kept-habits count and avatar. The step count view is hidden once in the
 * constructor, and setData never shows it again. When the bound row belongs to the logged-in user,
 * the adapter's search listener, if one is set, receives the entry and its position.
 */
package xfkj.fitpro.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import de.hdodenhof.circleimageview.CircleImageView;

import xfkj.fitpro.R;
import xfkj.fitpro.adapter.RankListHabbitsAdapter;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.HabbitRankModel;
import xfkj.fitpro.utils.GlideUitls;
import xfkj.fitpro.utils.UIHelper;

public class RankListHabbitsItemHolder extends BaseHolder<HabbitRankModel> {
    @BindView(R.id.img_medal)
    ImageView mImgMedal;
    @BindView(R.id.tv_rank_num)
    TextView   mTvRankNum;
    @BindView(R.id.img_avator)
    CircleImageView mImgAvator;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.tv_steps_num)
    TextView mTvStepsNum;


    Context mContext;
    private RankListHabbitsAdapter mAdapter;

    public RankListHabbitsItemHolder(RankListHabbitsAdapter adapter, View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mAdapter = adapter;
        mTvStepsNum.setVisibility(View.GONE);
    }

    @Override
    public void setData(final HabbitRankModel data, int position) {
        // Rank comes from the adapter position, not the model. Positions 0, 1 and 2 get gold,
        // silver and bronze medals. All others hide the medal so a recycled row drops an old one.
        if(position == 0){
            mImgMedal.setVisibility(View.VISIBLE);
            mImgMedal.setImageResource(R.mipmap.home_step_gold_medal);
        }else if(position == 1){
            mImgMedal.setVisibility(View.VISIBLE);
            mImgMedal.setImageResource(R.mipmap.home_step_silver_medal);
        }else if(position == 2){
            mImgMedal.setVisibility(View.VISIBLE);
            mImgMedal.setImageResource(R.mipmap.home_step_bronze_medal);
        }else{
            mImgMedal.setVisibility(View.GONE);
        }

        // Position 0 displays 1, so ranks start at one.
        mTvRankNum.setText(String.valueOf(position + 1));
        mTvNickname.setText(data.getNickname());
        mTvSign.setText(UIHelper.getString(R.string._n_keeped_habbits, data.getTotalDays()));
        GlideUitls.loadLocal(mContext, data.getAvator(), mImgAvator);

        // The listener fires only when this row is bound. A current user far down the list is
        // therefore reported only once that row is bound, and again on each rebind.
        if(data.getUserId() == DBHelper.getUserId()){
            RankListHabbitsAdapter.SearchCurrentUserListener searchCurrentUserListener = mAdapter.getSearchCurrentUserListener();
            if(searchCurrentUserListener != null){
                searchCurrentUserListener.searched(data,position);
            }
        }
    }

}
