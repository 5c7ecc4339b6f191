/*
 * Shows one of the user's habits with its name, a kept-days count from getTotalDays, and a sign
 * button. The button looks selected when the last sign-in falls on today. Tapping it sends a sign
 * request for the habit id. A successful response copies last sign, continue days and total days
 * into the bound model and asks the adapter to rebind the row, which recomputes the selected
 * state. Failures show the server error or a network message and leave the model unchanged.
 */
package xfkj.fitpro.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import xfkj.fitpro.R;
import xfkj.fitpro.adapter.HabbitListAdapter;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.model.UserHabbitSignModel;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.HabbitNameConverter;
import xfkj.fitpro.utils.HttpErrorTips;
import xfkj.fitpro.utils.UIHelper;

public class HabbitListItemHolder extends BaseHolder<UserHabbitModel> {
    @BindView(R.id.img_status)
    ImageButton mImgStatus;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_details)
    TextView mTvDetails;
    @BindView(R.id.rl_habbit_list)
    RelativeLayout mRlHabbitList;
    /**
     * Kept so a successful sign can refresh this row from inside the network callback.
     */
    HabbitListAdapter mAdapter;

    public HabbitListItemHolder(View itemView, HabbitListAdapter habbitListAdapter) {
        super(itemView);
        mAdapter = habbitListAdapter;
    }
    @Override
    public void setData(UserHabbitModel data, final int position) {
        // A null last sign counts as not signed today, so both the row and the button are shown
        // unselected.
        if(data.getLastSign() != null && TimeUtils.isToday(data.getLastSign())) { // 判断是否今日己签
            mRlHabbitList.setSelected(true);
            mImgStatus.setSelected(true);
        }else{
            mRlHabbitList.setSelected(false);
            mImgStatus.setSelected(false);
        }

        int localHabbitName = HabbitNameConverter.getHabbitNameByHabbitId(data.getHabbitId());
        // A value of -1 from the converter means there is no local string for this id, so the
        // model's own name is used.
        if(localHabbitName != -1){
            mTvNickname.setText(localHabbitName);
        }else{
            mTvNickname.setText(data.getHabbitName());
        }
        mTvDetails.setText(UIHelper.getString(R.string.habbit_keep_n_days,data.getTotalDays()));

        // The listener is replaced on every bind and captures this bind's data and position. A
        // request is sent on every tap, whether or not today is already signed.
        mImgStatus.setOnClickListener(v ->{
            HttpHelper.getInstance().signUserHabbit(data.getHabbitId(), new Observer<BaseResponse<UserHabbitSignModel>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse<UserHabbitSignModel> response) {
                    if (response.isSuccess()) {
                        // The response values are written into the bound model object, so the
                        // rebind triggered below displays them.
                        data.setLastSign(response.getData().getLastSign());
                        data.setContinueDays(response.getData().getContinueDays());
                        data.setTotalDays(response.getData().getTotalDays());
                        mAdapter.notifyItemChanged(position);
                    }else{
                        Log.i(TAG, response.getError().toString());
                        HttpErrorTips.showHttpError(response.getError());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.i(TAG, e.toString());
                    ToastUtils.showShort(R.string.network_error);
                }

                @Override
                public void onComplete() {

                }
            });
        });
    }
}
