/*
 * Shows the sport screen, with walk, run and bike preview pages in a ViewPager and matching tabs.
 * It tracks the selected tab as the 0-based mSportType and updates the total label and the start
 * text from it. initData builds the pages and tabs and sets mAdapterViewPager, which
 * httpGetWeather relies on later. A Gps event triggers a weather request, whose result is pushed
 * to every page and saved through DBHelper. The start button asks for location permission and
 * opens the map activity with the 1-based sport type; the settings button opens the sport
 * settings.
 */
package xfkj.fitpro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.motion.SportGMapActivity;
import xfkj.fitpro.activity.motion.SportSettingsActivity;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.BaseFragmentAdapter;
import xfkj.fitpro.base.NewBaseFragment;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.fragment.sport.preview.BikeFragment;
import xfkj.fitpro.fragment.sport.preview.RunFragment;
import xfkj.fitpro.fragment.sport.preview.WalkFragment;
import xfkj.fitpro.model.Gps;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.WeatherResponse;
import xfkj.fitpro.utils.CommonUtils;
import xfkj.fitpro.utils.MapUtils;
import xfkj.fitpro.view.SportTypeGradientColorTextView;

public class SportFragment extends NewBaseFragment {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_total_sport_label)
    TextView mTvTotalSportLabel;
    /**
     * This is the 0-based tab index: 0 is walk, 1 run and 2 bike, following the page order in
     * initData. Adding 1 gives the sport type sent to SportGMapActivity.
     */
    private int mSportType;
    @BindView(R.id.start_sport)
    SportTypeGradientColorTextView mStartSport;
    private BaseFragmentAdapter mAdapterViewPager;
    private String[] mTitles;

    public SportFragment() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The page order here fixes how tab indexes map to sport types in mSportType and
        // setSportTypeLabel.
        final List<Fragment> pages = new ArrayList<>();

        pages.add(WalkFragment.newInstance());
        pages.add(RunFragment.newInstance());
        pages.add(BikeFragment.newInstance());
        mAdapterViewPager = new BaseFragmentAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(mAdapterViewPager);
        // The array needs at least three entries, or the indexing below throws
        // ArrayIndexOutOfBoundsException.
        mTitles = getResources().getStringArray(R.array.sport_tab_titles);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[1]));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[2]));
        // setupWithViewPager replaces the tabs added above with tabs built from the adapter, so
        // the titles are applied again by position afterwards.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setText(mTitles[0]);
        mTabLayout.getTabAt(1).setText(mTitles[1]);
        mTabLayout.getTabAt(2).setText(mTitles[2]);
        mTabLayout.setTabIndicatorFullWidth(false);
        // Syncs mSportType with the tab selected after setup, so the labels are right before any
        // tab event arrives.
        mSportType = mTabLayout.getSelectedTabPosition();
        setSportTypeLabel();
    }

    /**
     * Errors and unsuccessful or empty responses are ignored, which leaves the pages and the
     * stored weather unchanged.
     */
    private void httpGetWeather() {
        HttpHelper.getInstance().getWeather(new Observer<BaseResponse<WeatherResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<WeatherResponse> response) {
                if (response.isSuccess()) {
                    final WeatherResponse weather = response.getData();
                    if (null != weather) {
                        // The same weather object goes to every page; the cast requires each
                        // adapter item to be a NewBaseFragment.
                        for (int i = 0; i < mAdapterViewPager.getCount(); i++) {
                            ((NewBaseFragment) mAdapterViewPager.getItem(i)).setData(weather);
                        }
                        // Weather is saved only for a non-null payload, and only after all pages
                        // have received it.
                        DBHelper.saveWeather(weather);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void initListener() {
        // Keeps mSportType and the labels in step with the user's tab choice; unselect and
        // reselect events are only logged.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mSportType = tab.getPosition();
                    setSportTypeLabel();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    Log.i(TAG, "onTabUnselected position:" + tab.getPosition());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    Log.i(TAG, "onTabUnselected position:" + tab.getPosition());
                }
            });
    }

    /**
     * Worked example: on the run tab mSportType is 1, so the switch sees 2, and both the total
     * label and the start text use the run string.
     */
    private void setSportTypeLabel() {
        String type;
        // 1 = walk, 2 = run, anything else = bike
        switch (mSportType + 1) {
            case 1:
                type = getString(R.string.walk);
                String label = getString(R.string.total_sport_title, type);
                mTvTotalSportLabel.setText(label);
                mStartSport.setText(type);
                break;
            case 2:
                type = getString(R.string.run);
                label = getString(R.string.total_sport_title, type);
                mTvTotalSportLabel.setText(label);
                mStartSport.setText(type);
                break;
            default:
                type = getString(R.string.bike);
                label = getString(R.string.total_sport_title, type);
                mTvTotalSportLabel.setText(label);
                mStartSport.setText(type);
                break;
        }
    }

    @Override
    public void onMessageEvent(Object event) {
        // Any Gps event, whatever its content, starts a fresh weather request; other event types
        // are ignored.
        if (event instanceof Gps) {
            httpGetWeather();
        }
    }

    @OnClick(R.id.btn_start_sport)
    public void onMBtnStartSportClicked() {
        // The permission request runs only when one of the two CommonUtils checks returns true;
        // otherwise the click does nothing.
        if (CommonUtils.isNotLogin() || CommonUtils.isLoginTips()) {
            PermissionUtils.permission("LOCATION").callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    // The map activity opens only when MapUtils reports Google service support;
                    // otherwise the grant leads to no screen.
                    if (MapUtils.isSurpportGoogleService(getLifecycleActivity())) {
                        Intent intent = new Intent(mContext, SportGMapActivity.class);
                        // Sends the 1-based type, e.g. the bike tab (index 2) sends 3.
                        intent.putExtra("sport_type", mSportType + 1);
                        startActivity(intent);
                    }
                }

                @Override
                public void onDenied() {
                    // On denial the user is sent to this app's system settings page, where
                    // location access can be granted by hand.
                    AppUtils.launchAppDetailsSettings(AppUtils.getAppPackageName());
                }
            }).request();
        }
    }

    @OnClick(R.id.btn_settings)
    public void onMBtnSettingsClicked() {
        ActivityUtils.startActivity( SportSettingsActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport;
    }
}
