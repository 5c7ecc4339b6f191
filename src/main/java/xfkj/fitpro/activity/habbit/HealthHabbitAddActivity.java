/*
 * Shows five habit-category pages in a ViewPager under a TabLayout. Tab i is labelled TITLES[i]
 * and shows mFragments[i]. initData builds the pager and its tabs. initListener then asks each
 * newly selected page's fragment to refresh through notifyDataChange, and it needs the mViewPager
 * that initData sets.
 */
package xfkj.fitpro.activity.habbit;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.BaseFragmentAdapter;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.base.NewBaseFragment;
import xfkj.fitpro.fragment.habbits.HabbitDrinksFragment;
import xfkj.fitpro.fragment.habbits.HabbitEatFragment;
import xfkj.fitpro.fragment.habbits.HabbitOtherFragment;
import xfkj.fitpro.fragment.habbits.HabbitSleepFragment;
import xfkj.fitpro.fragment.habbits.HabbitSportFragment;

/**
 * The habits the user can add, one tab a type (eat 1, sport 2, drinks 3, sleep 4, other 9). A page
 * reloads when it is shown; adding a habit sets result 17 here, so the habit list reloads.
 */
public class HealthHabbitAddActivity extends NewBaseActivity {
  /**
   * Must stay parallel to mFragments, since index i labels tab i. If this array is longer than the
   * pager's page count, getTabAt returns null at the label loop.
   */
  private static final int[] TITLES = {R.string.habbit_type_eat, R.string.habbit_type_sport,
      R.string.habbit_type_drinks, R.string.habbit_type_sleep, R.string.habbit_type_other};

  /**
   * The fragments are built once, with the activity, and their order sets the tab order. Each must
   * be a NewBaseFragment, or the cast in onPageSelected fails.
   */
  private final List<Fragment> mFragments = Arrays.asList(HabbitEatFragment.newInstance(),
      HabbitSportFragment.newInstance(), HabbitDrinksFragment.newInstance(),
      HabbitSleepFragment.newInstance(), HabbitOtherFragment.newInstance());
  private ViewPager mViewPager;

  @Override public int getLayoutId() {
    return R.layout.activity_health_habbit_add;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    setTitle(R.string.add_habbit);
    mViewPager = findViewById(R.id.viewPager);
    mViewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), mFragments));
    TabLayout tabLayout = findViewById(R.id.tabLayout);
    // setupWithViewPager rebuilds the tabs from the adapter, so the labels can only be set after
    // this call.
    tabLayout.setupWithViewPager(mViewPager);
    for (int i = 0; i < TITLES.length; i++) {
      tabLayout.getTabAt(i).setText(TITLES[i]);
    }
  }

  @Override public void initListener() {
    mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      // Only the page being switched to is refreshed; the other pages keep their data until they
      // are selected.
      @Override public void onPageSelected(int position) {
        ((NewBaseFragment) mFragments.get(position)).notifyDataChange();
      }
    });
  }
}
