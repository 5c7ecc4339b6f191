/*
 * Shows one feedback entry passed from the list screen: its date, status and text, the replies in
 * a list, and a link that previews the entry's pictures. initData reads the entry and gathers its
 * non-empty image URLs into mReplyImageInfos; initListener then either hides the link or wires it
 * to the preview.
 */
package xfkj.fitpro.activity.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import xfkj.fitpro.R;
import xfkj.fitpro.adapter.AdvicesReplyAdapter;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.model.ReplyImageInfo;
import xfkj.fitpro.model.sever.reponse.AdviceResponse;
import xfkj.fitpro.utils.TestImageLoader;

public class FeedbackDetailsActivity extends NewBaseActivity {

    @BindView(R.id.tv_my_advice)
    TextView mTvMyAdvice;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_my_content)
    TextView mTvMyContent;
    @BindView(R.id.tv_my_scan_pic)
    TextView mTvMyScanPic;
    @BindView(R.id.replys)
    RecyclerView mReplys;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_details;
    }

    AdvicesReplyAdapter mAdapter;
    /**
     * The entry's image URLs in image1, image2, image3 order, with empty slots skipped; initData
     * fills it and initListener reads it.
     */
    List<ReplyImageInfo> mReplyImageInfos = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.feedback_feedback));
        // image loader used by the picture preview
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        // The entry arrives serialized under the key data; without it none of the views is filled
        // and no adapter is set on the reply list.
        AdviceResponse response = (AdviceResponse) getIntent().getSerializableExtra("data");
        if (response != null) {
            mTvDate.setText(TimeUtils.date2String(response.getCreatedAt(), new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)));
            // Status 2 is shown as handled; any other value is shown as waiting.
            mTvStatus.setText(response.getStatus() == 2 ? mContext.getString(R.string.already_deal_with) : mContext.getString(R.string.wai_deal));
            mTvMyContent.setText(response.getContent());

            mAdapter = new AdvicesReplyAdapter(new ArrayList<>());
            mReplys.setLayoutManager(new LinearLayoutManager(mContext));
            mReplys.setAdapter(mAdapter);

            if (!StringUtils.isEmpty(response.getImage1())) {
                mReplyImageInfos.add(new ReplyImageInfo(response.getImage1()));
            }

            if (!StringUtils.isEmpty(response.getImage2())) {
                mReplyImageInfos.add(new ReplyImageInfo(response.getImage2()));
            }

            if (!StringUtils.isEmpty(response.getImage3())) {
                mReplyImageInfos.add(new ReplyImageInfo(response.getImage3()));
            }

            List<AdviceResponse.ReplyListBean> replyList = response.getReplyList();
            // Replies replace the adapter's contents only when the list is non-empty; a null or
            // empty list leaves the adapter empty.
            if (replyList != null && replyList.size() > 0) {
                mAdapter.getInfos().clear();
                mAdapter.getInfos().addAll(replyList);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void initListener() {
        // Relies on initData having filled mReplyImageInfos first. With no images the link is
        // hidden; otherwise a tap opens the preview at the first picture with a dot indicator.
        if (mReplyImageInfos.size() <= 0) {
            mTvMyScanPic.setVisibility(View.GONE);
        } else {
            mTvMyScanPic.setOnClickListener(view -> {
                GPreviewBuilder.from(FeedbackDetailsActivity.this)
                        .setData(mReplyImageInfos)
                        .setCurrentIndex(0)
                        .setSingleFling(false)
                        .setDrag(false)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();
            });
        }
    }
}
