/*
 * Step-rank screen: on start it uploads the locally stored real step count, then requests the step
 * leaderboard and fills three podium slots, a list of the remaining entries and a footer row with
 * the current user's position. The request observer shows a loading dialog on subscribe and hides
 * it on error or completion, so every UI update happens in onNext. Visibility of the share button
 * depends on the UI language, and the button opens the share screen.
 */
package xfkj.fitpro.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.adapter.RankListStepsAdapter;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.QueryStepsRankResponse;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.GlideUitls;
import xfkj.fitpro.utils.HttpErrorTips;
import xfkj.fitpro.utils.LanguageUtils;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.view.polygon.view.PolygonImageView;

public class RankActivity extends NewBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_two_times)
    PolygonImageView mImgSecTimes;
    @BindView(R.id.img_one_times)
    PolygonImageView mImgOneTimes;
    @BindView(R.id.img_three_times)
    PolygonImageView mImgThreeTimes;
    @BindView(R.id.tv_nickname_two)
    TextView mTvNicknameTwo;
    @BindView(R.id.tv_rank_num_two)
    TextView mTvRankNumTwo;
    @BindView(R.id.tv_nickname_one)
    TextView mTvNicknameOne;
    @BindView(R.id.tv_rank_num_one)
    TextView mTvRankNumOne;
    @BindView(R.id.tv_nickname_three)
    TextView mTvNicknameThree;
    @BindView(R.id.tv_rank_num_three)
    TextView mTvRankNumThree;
    @BindView(R.id.img_cur_avator)
    CircleImageView mImgCurAvator;
    @BindView(R.id.tv_cur_nickname)
    TextView mTvCurNickname;
    @BindView(R.id.tv_cur_ranknum_text)
    TextView mTvCurRanknumText;
    @BindView(R.id.tv_cur_rank_num)
    TextView mTvCurRankNum;
    @BindView(R.id.img_btn_right)
    ImageButton mImgBtnRight;
    /**
     * Holds the leaderboard rows shown below the podium; it is built over mRankList and later
     * refreshed through getInfos().
     */
    private RankListStepsAdapter mAdapter;
    List<QueryStepsRankResponse> mRankList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_steps_rank_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.step_rank);
        // The share icon is shown only when LanguageUtils.isZh() is true; otherwise it is GONE.
        mImgBtnRight.setVisibility(LanguageUtils.isZh() ? View.VISIBLE : View.GONE);
        mImgBtnRight.setImageResource(R.mipmap.home_hr_share_icon);
        TextView shareLabel = findViewById(R.id.tv_btn_right);
        shareLabel.setText(R.string.share);
        // Copies the visibility set just above, so this line must stay after the icon's visibility
        // is decided.
        shareLabel.setVisibility(mImgBtnRight.getVisibility());
        mAdapter = new RankListStepsAdapter(mRankList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mTvCurNickname.setText(DBHelper.getUserInfo().getNickname());
        GlideUitls.loadLocal(mContext, DBHelper.getUserInfo().getAvatar(), mImgCurAvator);

        // The upload is started before the rank query, but the two calls are independent and
        // nothing here waits for the upload to finish.
        updateRealSteps(); //上传真实步数
        queryStepsRank(); //请求排行榜
    }

    /**
     * Uploads steps, calories and distance only when the stored step count is positive; a zero or
     * negative count sends nothing.
     */
    private void updateRealSteps() {
        try {
            int realSteps = MySPUtils.getRealSteps();
            if (realSteps > 0) {
                // A distance string that cannot be parsed throws NumberFormatException, which is
                // caught below, and the upload is skipped.
                float distance = Float.valueOf(MySPUtils.getRealDistance());
                // Distance is scaled by 1000 and truncated, so "2.5" becomes 2500 and "0.0004"
                // becomes 0.
                HttpHelper.getInstance().uploadRealSteps(realSteps, MySPUtils.getRealCal(), (int) (distance * 1000));
            }
        }catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        mImgBtnRight.setOnClickListener(view -> ActivityUtils.startActivity(ShareStepsActivity.class));
    }

    public void queryStepsRank() {
        HttpHelper.getInstance().queryStepsRank(new Observer<BaseResponse<List<QueryStepsRankResponse>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                DialogHelper.showDialog(mContext, R.string.loadding_data);
            }

            @Override
            public void onNext(BaseResponse<List<QueryStepsRankResponse>> listBaseResponse) {
                // On a failed response the server error is shown and all views keep their previous
                // contents.
                if (listBaseResponse.isSuccess()) {
                    List<QueryStepsRankResponse> rankList = listBaseResponse.getData();
                    Log.i(TAG, "rankSize:" + (rankList == null ? 0 : rankList.size()));
                    // A null or empty list leaves the podium, the list and the footer unchanged.
                    if (rankList != null && rankList.size() > 0 && mAdapter != null) {
                        QueryStepsRankResponse rankOne = rankList.get(0);
                        mTvNicknameOne.setText(rankOne == null ? "" : rankOne.getNickname());
                        mTvRankNumOne.setText(rankOne == null ? "" : rankOne.getStep() + "");
                        GlideUitls.loadLocal(mContext, rankOne == null ? "" : rankOne.getAvator(), mImgOneTimes);

                        // When fewer than three entries arrive, the missing podium slots get empty
                        // text and an empty avatar path instead of throwing.
                        QueryStepsRankResponse rankSecond = rankList.size() > 1 ? rankList.get(1) : null;
                        mTvNicknameTwo.setText(rankSecond == null ? "" : rankSecond.getNickname());
                        mTvRankNumTwo.setText(rankSecond == null ? "" : rankSecond.getStep() + "");
                        GlideUitls.loadLocal(mContext, rankSecond == null ? "" : rankSecond.getAvator(), mImgSecTimes);

                        QueryStepsRankResponse rankThree = rankList.size() > 2 ? rankList.get(2) : null;
                        mTvNicknameThree.setText(rankThree == null ? "" : rankThree.getNickname());
                        mTvRankNumThree.setText(rankThree == null ? "" : rankThree.getStep() + "");
                        GlideUitls.loadLocal(mContext, rankThree == null ? "" : rankThree.getAvator(), mImgThreeTimes);

                        // Entries from index 3 onward fill the list, so 5 entries give two rows
                        // (indexes 3 and 4); with 3 or fewer entries the adapter is not touched
                        // and keeps any earlier rows.
                        if (rankList.size() > 3) {
                            List<QueryStepsRankResponse> subList = rankList.subList(3, rankList.size());
                            // Clearing before addAll makes a repeat query replace the rows instead
                            // of appending them.
                            mAdapter.getInfos().clear();
                            mAdapter.getInfos().addAll(subList);
                            mAdapter.notifyDataSetChanged();
                        }

                        setCurUserRankInfo(rankList);
                    }
                } else {
                    Log.i(TAG, "获取排行失败:" + listBaseResponse.getError());
                    HttpErrorTips.showHttpError(listBaseResponse.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "获取排行失败:" + e.toString());
                ToastUtils.showShort(R.string.network_error);
                DialogHelper.hideDialog();
            }

            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }
        });
    }

    /**
     * The rank is the 1-based position of the current user's id in the full list, podium included,
     * so a match at index 4 shows rank 5.
     */
    private void setCurUserRankInfo(List<QueryStepsRankResponse> rankList) {
        int rank = 0; //名次
        for (QueryStepsRankResponse rankResponse : rankList) {
            rank++;
            if (rankResponse.getUserId() == DBHelper.getUserId()) {
                mTvCurRankNum.setText(String.valueOf(rankResponse.getStep()));
                mTvCurRanknumText.setText(String.format(getString(R.string.current_rank) + ":%1$d", rank));
                return;
            }
        }
        // When the user is absent the label shows rank 0 and the step field shows the no_rank text
        // instead of a number.
        mTvCurRanknumText.setText(String.format(getString(R.string.current_rank) + ":%1$d",0));
        mTvCurRankNum.setText(R.string.no_rank);
    }
}
