/*
 * Binds one feedback entry into a list row: its creation date as yyyy-MM-dd, its content, and a
 * handled or waiting label chosen from its status. No clicks are handled here.
 */
package xfkj.fitpro.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.model.sever.reponse.AdviceResponse;

public class AdvicesListItemHolder extends BaseHolder<AdviceResponse> {
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    Context mContext;
    public AdvicesListItemHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    @Override
    public void setData(final AdviceResponse data, int position) {
        String date = TimeUtils.date2String(data.getCreatedAt(), new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH));
        mTvDate.setText(date);
        mTvContent.setText(data.getContent());
        // Only status 2 shows the handled string. Every other value, including unknown ones, shows
        // the waiting string.
        mTvStatus.setText(data.getStatus() == 2 ? mContext.getString(R.string.already_deal_with) : mContext.getString(R.string.wai_deal)); // status: 2已处理
    }

}
