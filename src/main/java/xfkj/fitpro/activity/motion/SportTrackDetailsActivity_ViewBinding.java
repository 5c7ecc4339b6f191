/*
 * Connects the layout's views to SportTrackDetailsActivity's fields and its back button to
 * onViewClicked, and releases them again. The constructor looks up every bound view in the source
 * view. unbind clears the fields and the click listener and may be called only once.
 */
package xfkj.fitpro.activity.motion;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;
import xfkj.fitpro.view.NewsLabFontsTextView;

public class SportTrackDetailsActivity_ViewBinding implements Unbinder {
    private SportTrackDetailsActivity target;

    private View btnBackView;

    public SportTrackDetailsActivity_ViewBinding(SportTrackDetailsActivity target) {
        // Using the window's decor view as the source means the activity's layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public SportTrackDetailsActivity_ViewBinding(final SportTrackDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is absent or the view has another type; the description
        // string names the field in that error.
        target.mFrmMapview = Utils.findRequiredViewAsType(source, R.id.frm_mapview, "field 'mFrmMapview'", FrameLayout.class);
        target.mTvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'mTvMode'", TextView.class);
        target.mTotalKm = Utils.findRequiredViewAsType(source, R.id.total_km, "field 'mTotalKm'", NewsLabFontsTextView.class);
        target.mKm = Utils.findRequiredViewAsType(source, R.id.km, "field 'mKm'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvAvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_av_speed, "field 'mTvAvSpeed'", NewsLabFontsTextView.class);
        target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", NewsLabFontsTextView.class);
        target.mTvKmCal = Utils.findRequiredViewAsType(source, R.id.tv_km_cal, "field 'mTvKmCal'", NewsLabFontsTextView.class);
        target.mLlHisSportDetails = Utils.findRequiredViewAsType(source, R.id.ll_his_sport_details, "field 'mLlHisSportDetails'", LinearLayout.class);
        target.mImgShortcut = Utils.findRequiredViewAsType(source, R.id.shortcut, "field 'mImgShortcut'", ImageView.class);
        target.mCardviewDetails = Utils.findRequiredViewAsType(source, R.id.cardview_details, "field 'mCardviewDetails'", CardView.class);
        target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", Button.class);
        // The back button is kept here only so unbind can detach its listener; the activity has no
        // field for it.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        btnBackView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SportTrackDetailsActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrmMapview = null;
        target.mTvMode = null;
        target.mTotalKm = null;
        target.mKm = null;
        target.mTvDate = null;
        target.mTvName = null;
        target.mTvAvSpeed = null;
        target.mTvDuration = null;
        target.mTvKmCal = null;
        target.mLlHisSportDetails = null;
        target.mImgShortcut = null;
        target.mCardviewDetails = null;
        target.mBtnShare = null;

        // Removing the listener drops the button's reference back to the activity.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
