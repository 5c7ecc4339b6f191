/*
 * Fills one step-ranking row from a QueryStepsRankResponse: rank number, nickname, step count and
 * avatar, with the views injected into the @BindView fields. Two private helpers send a like or
 * unlike request for the row's user through HttpHelper. On a successful response they adjust the
 * like count and the liked-by-me flag on that same data object. Failed responses are shown through
 * HttpErrorTips and logged.
 */
package xfkj.fitpro.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.QueryStepsRankResponse;
import xfkj.fitpro.utils.GlideUitls;
import xfkj.fitpro.utils.HttpErrorTips;

public class RankListStepsItemHolder extends BaseHolder<QueryStepsRankResponse> {
  
  @BindView(R.id.img_medal)
  ImageView mImgMedal;
  @BindView(R.id.tv_rank_num)
  TextView  mTvRankNum;
  @BindView(R.id.img_avator)
  CircleImageView mImgAvator;
  @BindView(R.id.tv_nickname)
  TextView  mTvNickname;
  @BindView(R.id.tv_sign)
  TextView  mTvSign;
  @BindView(R.id.tv_steps_num)
  TextView  mTvStepsNum;
  
  Context mContext;
  
  public RankListStepsItemHolder(View itemView) {
    super(itemView);
    // Kept so setData can pass it to the avatar loader.
    mContext=itemView.getContext();
  }
  
  @Override
  public void setData(final QueryStepsRankResponse data, int position) {
    // The shown rank is the adapter position plus 4, so position 0 reads "4" and position 6 reads
    // "10".
    mTvRankNum.setText(String.valueOf(position+3+1));
    mTvNickname.setText(data.getNickname());
    mTvStepsNum.setText(String.valueOf(data.getStep()));
    // The avatar value from the response goes to GlideUitls.loadLocal together with the holder's
    // context.
    GlideUitls.loadLocal(mContext,data.getAvator(),mImgAvator);
  }
  
  /**
   * Only the data object changes here; nothing in this method refreshes the row's views.
   */
  private void unlike(final QueryStepsRankResponse data) {
    HttpHelper.getInstance().unlike(data.getUserId(), new Observer<BaseResponse<String>>() {
      @Override
      public void onSubscribe(Disposable d) {
      }
      
      @Override
      public void onNext(BaseResponse<String> response) {
        // On success the flag is cleared and the count drops by one, so 12 likes become 11.
        if (response.isSuccess()) {
         data.setLikeByMe(false);
         data.setLike(data.getLike()-1);
        } else {
          // A non-success response reports its error object both to the user and to the log.
          HttpErrorTips.showHttpError(response.getError());
          Log.i(TAG, "点赞失败:" + response.getError().getMessage());
        }
      }
      
      @Override
      public void onError(Throwable e) {
        // Transport failures are only logged, and the data is left unchanged.
        Log.i(TAG, "点赞失败:" + e.getMessage());
      }
      
      @Override
      public void onComplete() {
  
      }
    });
  }
  
  private void like(final QueryStepsRankResponse data) {
    HttpHelper.getInstance().like(data.getUserId(), new Observer<BaseResponse<String>>() {
      @Override
      public void onSubscribe(Disposable d) {
      
      }
      
      @Override
      public void onNext(BaseResponse<String> response) {
        if (response.isSuccess()) {
          // Mirrors unlike: the count rises by one and the flag is set.
          data.setLike(data.getLike()+1);
          data.setLikeByMe(true);
        } else {
          HttpErrorTips.showHttpError(response.getError());
          Log.i(TAG, "点赞失败:" + response.getError().getMessage());
        }
      }
      
      @Override
      public void onError(Throwable e) {
        Log.i(TAG, "点赞失败:" + e.getMessage());
      }
      
      @Override
      public void onComplete() {
      
      }
    });
  }
}
