/*
 * Shows one habit that can be added, using a localized name when HabbitNameConverter knows the id.
 * A selected add button means the habit is already stored in the local database. Tapping an
 * unselected button asks the server to create the habit and shows a progress dialog while the
 * request runs. On success the habit is saved locally, result 17 is set on the top activity and
 * the row is refreshed, so setData finds the new record and selects the button.
 */
package xfkj.fitpro.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import xfkj.fitpro.R;
import xfkj.fitpro.adapter.HabbiAddtListAdapter;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.UserHabbitCustomModel;
import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.HabbitNameConverter;

public class HabbitAddListItemHolder extends BaseHolder<UserHabbitCustomModel> {
    @BindView(R.id.tv_habbit_name)
    TextView mTvHabbitName;
    @BindView(R.id.imgbtn_add_habbit)
    ImageButton mImgbtnAddHabbit;

    public HabbitAddListItemHolder(HabbiAddtListAdapter adapter, View itemView) {
        super(itemView);
        // mImgbtnAddHabbit is used directly, so it must already be bound when this runs. The
        // listener is set once here, not on each bind.
        mImgbtnAddHabbit.setOnClickListener((v)->{
            // The position is read from the adapter at click time, so a recycled holder acts on
            // the item it currently shows.
            int position = getAdapterPosition();
            UserHabbitCustomModel curData = adapter.getInfos().get(position);
            // A selected button means the habit is already stored, so tapping it sends nothing.
            if(mImgbtnAddHabbit.isSelected() == false){
                Log.i(TAG, "添加用户习惯:" + curData.toString());
                HttpHelper.getInstance().createUserHabbit(curData.getHabbitId(), new Observer<BaseResponse<UserHabbitCustomModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog appears as soon as the request is subscribed and is hidden
                        // only in onError or onComplete.
                        DialogHelper.showDialog(v.getContext(), R.string.adding_user_habbit);
                    }

                    @Override
                    public void onNext(BaseResponse<UserHabbitCustomModel> response) {
                        if (response.isSuccess()) {
                            ToastUtils.showLong(R.string.add_habbit_success);
                            
                            // 保存习惯数据到本地
                            UserHabbitModel userHabbitModel = new UserHabbitModel();
                            userHabbitModel.setHabbitId(curData.getHabbitId());
                            userHabbitModel.setHabbitName(curData.getHabbitName());
                            DBHelper.saveHealthHabbit(userHabbitModel);
                            // Result code 17 goes to whichever activity is on top when the
                            // response arrives.
                            ActivityUtils.getTopActivity().setResult(17);
                            // Rebinding this row makes setData find the just-saved record and mark
                            // the button selected.
                            adapter.notifyItemChanged(getAdapterPosition());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogHelper.hideDialog();
                        ToastUtils.showShort(R.string.network_error);
                    }

                    @Override
                    public void onComplete() {
                        DialogHelper.hideDialog();
                    }
                });
            }
        });
    }

    @Override
    public void setData(UserHabbitCustomModel data, int position) {
        // A value of -1 means there is no local string resource for this id, so the name from the
        // model is shown instead.
        int localHabbitName = HabbitNameConverter.getHabbitNameByHabbitId(data.getHabbitId());
        if(localHabbitName != -1){
            mTvHabbitName.setText(localHabbitName);
        }else{
            mTvHabbitName.setText(data.getHabbitName());
        }

        UserHabbitModel userHabbitByHabbitId = DBHelper.getHabbitByHabbitId(data.getHabbitId());
        // The selected state is read from the local database, not from the list data.
        mImgbtnAddHabbit.setSelected(userHabbitByHabbitId != null);
    }

}
