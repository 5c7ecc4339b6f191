/*
 * Shows sport history for one sport type across week, month and year pages. The sport type comes
 * from the "mode" extra and is shown in a spinner, where mode 1 is walk, 2 is run and 3 is bike;
 * an absent extra gives 1. Choosing another spinner item pushes the new mode to every page.
 * getSportMode reads the same value back from the spinner.
 */
package xfkj.fitpro.activity.motion;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.BaseFragmentAdapter;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.base.NewBaseFragment;
import xfkj.fitpro.fragment.sport.history.MonthFragment;
import xfkj.fitpro.fragment.sport.history.WeekFragment;
import xfkj.fitpro.fragment.sport.history.YearFragment;

/**
 * 功能 ： 运动历史
 */

public class SportHistoryActivity extends NewBaseActivity {


    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.btn_right)
    Button mBtnRight;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.img_btn_right)
    ImageButton mImgBtnRight;
    @BindView(R.id.spinner)
    MaterialSpinner mSpinner;
    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_back)
    RelativeLayout mToolbarBack;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    //===============================life===========================================
    @Override
    public void initData(Bundle savedInstanceState) {
        this.setTitle("");
        // The mode is 1-based while spinner indexes are 0-based, so mode 2 selects index 1, the
        // run entry.
        int type = getIntent().getIntExtra("mode", 1);
        String[] sportModes = new String[]{getString(R.string.walk), getString(R.string.run),
                getString(R.string.bike)};
        mSpinner.setItems(sportModes);
        mSpinner.setSelectedIndex(type - 1);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(WeekFragment.newInstance());
        fragments.add(MonthFragment.newInstance());
        fragments.add(YearFragment.newInstance());
        // The page order here (week, month, year) must match the order of labels in the
        // history_sport_labels array.
        mAdapterViewPager = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapterViewPager);

        String[] labels = getResources().getStringArray(R.array.history_sport_labels);
        for (int i = 0; i < labels.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(labels[i]));
        }
        // setupWithViewPager replaces the tabs added above with tabs built from the adapter, so
        // the labels are set again afterwards. The label array must not have more entries than the
        // three pages, or getTabAt returns null.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < labels.length; i++) {
            mTabLayout.getTabAt(i).setText(labels[i]);
        }
        mTabLayout.setTabIndicatorFullWidth(false);
    }

    @Override
    public void initListener() {
        mSpinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view, position, id, item) -> {
            for (int i = 0; i < mAdapterViewPager.getCount(); i++) {
                NewBaseFragment baseFragment = (NewBaseFragment) mAdapterViewPager.getItem(i);
                // Spinner position 0 becomes mode 1, the same mapping used at startup.
                baseFragment.setData(position + 1);
            }
        });
    }


    private BaseFragmentAdapter mAdapterViewPager;

    /**
     * Converts the spinner's 0-based selection back to the 1-based mode.
     */
    public int getSportMode() {
        return mSpinner.getSelectedIndex() + 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_history;
    }


}
