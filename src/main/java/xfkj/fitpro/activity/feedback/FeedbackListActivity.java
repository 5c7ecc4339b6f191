/*
 * Lists the user's feedback entries from the server and opens either the details of one entry or
 * the form for a new one. httpLoadData fetches the list, shows a loading dialog and switches
 * between the list and an empty tip. The form is opened with request 16, and the list is fetched
 * again only when FeedbackActivity returns result 17 after a successful post.
 */
package xfkj.fitpro.activity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.adapter.AdvicesAdapter;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.model.sever.reponse.AdviceResponse;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.HttpErrorTips;

public class FeedbackListActivity extends NewBaseActivity {

    @BindView(R.id.advice_list)
    RecyclerView mAdviceList;
    @BindView(R.id.no_alarm_tip_box)
    LinearLayout mNoAlarmTipBox;
    @BindView(R.id.img_btn_right)
    ImageButton mImgBtnRight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.feedback_feedback);
        mImgBtnRight.setVisibility(View.VISIBLE);
        // The right text button is only made visible here; the image button is the one wired to
        // the form in initListener.
        findViewById(R.id.tv_btn_right).setVisibility(View.VISIBLE);
        mAdapter = new AdvicesAdapter(new ArrayList<>());
        mAdviceList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdviceList.setAdapter(mAdapter);
        // The first fetch starts only after the adapter is attached, so onNext has an adapter to
        // fill.
        httpLoadData();
    }

    AdvicesAdapter mAdapter;

    @Override
    public void initListener() {
        // Only AdviceResponse items open the details; the item itself goes into the intent under
        // data, which FeedbackDetailsActivity reads back.
        mAdapter.setOnItemClickListener((view, viewType, item, position) -> {
            if (item instanceof AdviceResponse) {
                Intent intent = new Intent(mContext, FeedbackDetailsActivity.class);
                intent.putExtra("data", item);
                startActivity(intent);
            }
        });
        mImgBtnRight.setOnClickListener(view -> {
            enterFeedbackActivity();
        });
    }

    /**
     * The enterAdvice view and the right image button lead to the same form.
     */
    @OnClick(R.id.enterAdvice)
    public void onViewClicked() {
        enterFeedbackActivity();
    }

    private void enterFeedbackActivity() {
        startActivityForResult(new Intent(mContext, FeedbackActivity.class), 16);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving the form with back, keeps the current list without a
        // new fetch.
        if (requestCode == 16 && resultCode == 17) {
            httpLoadData();
        }
    }

    private void httpLoadData() {
        HttpHelper.getInstance().getAdviceList(new Observer<BaseResponse<List<AdviceResponse>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                // The dialog opened here is closed in onComplete or onError, whichever ends the
                // request.
                DialogHelper.showDialog(mContext, R.string.loadding_data);
            }

            @Override
            public void onNext(BaseResponse<List<AdviceResponse>> response) {
                // The empty tip is shown first and hidden only when data arrives. On a failure the
                // items already displayed stay in place, and the tip shows only if there are none.
                mNoAlarmTipBox.setVisibility(View.VISIBLE);

                if (response.isSuccess()) {
                    // The list is replaced by the response's entries, none when it is empty.
                    mAdapter.getInfos().clear();
                    if (response.getData().size() > 0) {
                        mNoAlarmTipBox.setVisibility(View.GONE);
                        mAdapter.getInfos().addAll(response.getData());
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    mNoAlarmTipBox.setVisibility(mAdapter.getInfos().isEmpty() ? View.VISIBLE : View.GONE);
                    HttpErrorTips.showHttpError(response.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, e.toString());
                ToastUtils.showShort(R.string.network_error);
                DialogHelper.hideDialog();
            }

            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }

        });
    }

}
