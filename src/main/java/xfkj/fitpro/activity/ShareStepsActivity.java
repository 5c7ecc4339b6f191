/*
 * Fills a card with the stored user's nickname, avatar, today's date and step count, then asks the
 * server for the step ranking. The rank text starts as no_rank and changes only when the logged-in
 * user's id is in the reply. The toolbar's right button captures the card's scroll view as a
 * bitmap, saves it as a PNG in the cache folder and passes it to an image share intent.
 */
package xfkj.fitpro.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.model.sever.reponse.QueryStepsRankResponse;
import xfkj.fitpro.utils.GlideUitls;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.PathUtils;
import xfkj.fitpro.utils.ScreenShoot;

/**
 * The user's steps today and place in the step ranking, shared as a picture of the card
 * (the share button in the toolbar).
 */
public class ShareStepsActivity extends NewBaseActivity {
    private ScrollView mSvShare;
    private TextView mTvRank;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_steps;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.share_steps);
        mSvShare = findViewById(R.id.sv_share);
        mTvRank = findViewById(R.id.tv_rank);
        // The user record is used without a null check, so a user must be stored before this
        // screen opens.
        QueryDataReponse user = DBHelper.getUserInfo();
        ((TextView) findViewById(R.id.tv_nickname)).setText(user.getNickname());
        GlideUitls.loadLocal(mContext, user.getAvatar(), (CircleImageView) findViewById(R.id.img_avator));
        ((TextView) findViewById(R.id.tv_date)).setText(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")));
        ((TextView) findViewById(R.id.tv_steps)).setText(String.valueOf(MySPUtils.getRealSteps()));
        // This default stays when the request fails, the reply is not a success, or the user is
        // not listed.
        mTvRank.setText(R.string.no_rank);
        queryRank();
    }

    @Override
    public void initListener() {
        ImageButton share = findViewById(R.id.img_btn_right);
        share.setImageResource(R.mipmap.home_hr_share_icon);
        share.setVisibility(View.VISIBLE);
        TextView shareLabel = findViewById(R.id.tv_btn_right);
        shareLabel.setText(R.string.share);
        shareLabel.setVisibility(View.VISIBLE);
        share.setOnClickListener(v -> share());
    }

    /** Shows the user's place in today's ranking. */
    private void queryRank() {
        HttpHelper.getInstance().queryStepsRank(new Observer<BaseResponse<List<QueryStepsRankResponse>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<List<QueryStepsRankResponse>> response) {
                // A reply that is not a success is handled like an empty list.
                List<QueryStepsRankResponse> rank = response.isSuccess() ? response.getData() : null;
                for (int i = 0; rank != null && i < rank.size(); i++) {
                    // The list position is the rank, so index 0 is shown as 1.
                    if (rank.get(i).getUserId() == DBHelper.getUserId()) {
                        mTvRank.setText(getString(R.string.current_rank) + ":" + (i + 1));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only a toast is shown, and the rank keeps its default.
                ToastUtils.showShort(R.string.network_error);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** Saves the card as a picture and offers it to the apps that share pictures. */
    private void share() {
        // The file name is fixed, so each share overwrites the previous picture.
        File picture = new File(PathUtils.getCacheDir(), "share_steps.png");
        Bitmap bitmap = ScreenShoot.getScrollViewBitmap(mSvShare);
        // true has the bitmap recycled after saving. If the save fails, nothing is shared.
        if (!ImageUtils.save(bitmap, picture, Bitmap.CompressFormat.PNG, true)) {
            ToastUtils.showShort(R.string.share_failed);
            return;
        }
        startActivity(IntentUtils.getShareImageIntent(picture));
    }
}
