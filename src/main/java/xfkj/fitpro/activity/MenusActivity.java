package xfkj.fitpro.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.BaseFragmentAdapter;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.fragment.SportFragment;

/** The main screen: the app's tabs, switched from the bar at the bottom. */
public class MenusActivity extends NewBaseActivity {
    ViewPager mPager;
    TabLayout mTabs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_menus;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPager = findViewById(R.id.menus_pager);
        mTabs = findViewById(R.id.menus_tabs);
        List<Fragment> pages = new ArrayList<>();
        List<Integer> titles = new ArrayList<>();
        pages.add(new SportFragment());
        titles.add(R.string.tab_sport);
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), pages));
        mTabs.setupWithViewPager(mPager);
        for (int i = 0; i < titles.size(); i++) {
            mTabs.getTabAt(i).setText(titles.get(i));
        }
    }

    @Override
    public void initListener() {
    }
}
