/*
 * Shows the ranking for one habit, whose ID arrives in the "habbitId" extra, and shows the current
 * user's place in a footer. initData attaches an empty adapter and requests the ranking from the
 * server. A successful reply replaces the adapter's list. The adapter reports the current user's
 * row through a listener registered in initListener, which fills the footer with nickname, avatar
 * and one-based rank.
 */
package xfkj.fitpro.activity.habbit;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.adapter.RankListHabbitsAdapter;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.model.HabbitRankModel;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.GlideUitls;
import xfkj.fitpro.utils.HttpErrorTips;

public class HealthHabbitRankListActivity extends NewBaseActivity {

  @BindView(R.id.img_back)
  ImageView mImgBack;
  @BindView(R.id.toolbar_back)
  RelativeLayout mToolbarBack;
  @BindView(R.id.toolbar_title)
  TextView mToolbarTitle;
  @BindView(R.id.img_left)
  ImageView mImgLeft;
  @BindView(R.id.img_right)
  ImageView mImgRight;
  @BindView(R.id.btn_right)
  Button mBtnRight;
  @BindView(R.id.img_btn_right)
  ImageButton mImgBtnRight;
  @BindView(R.id.tv_finish)
  TextView mTvFinish;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.rankList)
  RecyclerView mRankList;
  RankListHabbitsAdapter mAdapter;
  @BindView(R.id.tv_cur_nickname)
  TextView mTvCurNickname;
  @BindView(R.id.tv_cur_ranknum_text)
  TextView mTvCurRanknumText;
  @BindView(R.id.tv_cur_rank_num)
  TextView mTvCurRankNum;
  @BindView(R.id.space)
  View mSpace;

  /**
   * Defaults to -1 when the extra is missing, and that value is still sent to the server.
   */
  private  long mHabbitId;
  @BindView(R.id.img_cur_avator)
  CircleImageView mImgCurAvator;

  @Override public int getLayoutId() {
    return R.layout.activity_health_habbit_rank_list;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    setTitle(R.string.rank);
    mHabbitId = getIntent().getLongExtra("habbitId", -1);
    Log.i(TAG, "habbitId:" + mHabbitId);
    mRankList.setLayoutManager(new LinearLayoutManager(mContext));
    mAdapter = new RankListHabbitsAdapter(new ArrayList<>());
    // Attached before the request, so rows appear as soon as notifyDataSetChanged runs on the
    // reply.
    mRankList.setAdapter(mAdapter);
    httpLoadHabbitsRank();
  }

  @Override public void initListener() {
    // position is zero-based, so the first row is rank 1.
    mAdapter.setSearchCurrentUserListener((model,position) ->{
      int rankPos = position+1;
      mTvCurNickname.setText(model.getNickname());
      mTvCurRankNum.setText(String.valueOf(rankPos));
      // Appends a numbered placeholder to the localized label. For position 4 the text becomes the
      // label, a colon, then 5.
      String tip = getString(R.string.current_rank)+":%1$d";
      mTvCurRanknumText.setText(String.format(tip, rankPos));
      GlideUitls.loadLocal(mContext, model.getAvator(), mImgCurAvator);
    });
  }

  private void httpLoadHabbitsRank(){
    HttpHelper.getInstance().getHabbitRank(mHabbitId, new Observer<BaseResponse<List<HabbitRankModel>>>() {
      @Override public void onSubscribe(Disposable d) {
        DialogHelper.showDialog(mContext, R.string.loadding_data);
      }

      @Override public void onNext(BaseResponse<List<HabbitRankModel>> response) {
        if(response.isSuccess()){
          // The old ranking is cleared on any successful reply, before the data is checked for
          // null.
          mAdapter.getInfos().clear();
          List<HabbitRankModel> list = response.getData();
          if(list!=null){
            mAdapter.getInfos().addAll(list);
            mAdapter.notifyDataSetChanged();
          }
        }else {
          HttpErrorTips.showHttpError(response.getError());
          Log.e(TAG, response.getError().toString());
        }
      }

      // onError and onComplete both close the loading dialog, since a stream ends with only one of
      // them.
      @Override public void onError(Throwable e) {
        Log.i(TAG, e.toString());
        ToastUtils.showShort(R.string.network_error);
        DialogHelper.hideDialog();
      }
      @Override public void onComplete() {
        DialogHelper.hideDialog();
      }
    });
  }

}
