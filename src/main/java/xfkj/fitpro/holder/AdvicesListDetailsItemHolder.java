/*
 * Binds one reply of a feedback entry into a list row. The row shows the reply's content and its
 * reply date as yyyy-MM-dd. When the reply carries images, a link appears that opens a
 * dot-indicator preview starting at the first image. The image list is a field reused across
 * binds: setData refills it and the click listener reads it at click time.
 */
package xfkj.fitpro.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.previewlibrary.GPreviewBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.model.ReplyImageInfo;
import xfkj.fitpro.model.sever.reponse.AdviceResponse;

public class AdvicesListDetailsItemHolder extends BaseHolder<AdviceResponse.ReplyListBean> {
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_customer_reply_content)
    TextView mTvCustomerReplyContent;
    @BindView(R.id.tv_customer_scan_pic)
    TextView mTvCustomerScanPic;
    Context mContext;
    List<ReplyImageInfo> mReplyImageInfos = new ArrayList<>();

    public AdvicesListDetailsItemHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    @Override
    public void setData(final AdviceResponse.ReplyListBean data, int position) {
        mTvCustomerReplyContent.setText(data.getContent());
        // Locale.ENGLISH keeps the formatted date in ASCII digits whatever the device locale.
        String reply_date = TimeUtils.date2String(data.getReplyAt(), new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH));
        mTvDate.setText(reply_date);
        List<String> images = data.getImages();
        if(images != null && images.size() > 0){
            mTvCustomerScanPic.setVisibility(View.VISIBLE);
            // Clearing first matters because the holder is recycled. Without it, a row would also
            // preview images from replies bound earlier.
            mReplyImageInfos.clear();
            for(String url : images){
                mReplyImageInfos.add(new ReplyImageInfo(url));
            }
            // The listener is reset on each bind and reads mReplyImageInfos only when tapped, so
            // it previews what the latest bind filled in.
            mTvCustomerScanPic.setOnClickListener(view ->{
                if(mReplyImageInfos.size() > 0) {
                    // mContext comes from itemView and is cast to Activity, which the preview
                    // builder takes as its starting point.
                    GPreviewBuilder.from((Activity) mContext)
                            .setData(mReplyImageInfos)
                            .setCurrentIndex(0)
                            .setSingleFling(false)
                            .setDrag(false)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();//启动
                }
            });
        }else{
            // Rows without images hide the link, so the listener left from an earlier bind cannot
            // be tapped.
            mTvCustomerScanPic.setVisibility(View.GONE);
        }

    }

}
