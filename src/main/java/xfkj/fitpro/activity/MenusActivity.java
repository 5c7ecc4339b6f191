/*
 * Builds the main screen from four pages in a ViewPager tied to a TabLayout. It starts an app
 * update check on a background thread and asks the server for newer watch firmware. The firmware
 * reply arrives on an OkHttp callback thread and is moved to the UI thread. There it is stored in
 * mFindOtaNewVersion and pushed to each DeviceFragmentNew the fragment manager holds. The screen
 * listens on EventBus from initData to onDestroy, and an OTAUpgradeEvent opens UpdateOtaActivity
 * with the downloaded file's path.
 */
package xfkj.fitpro.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.BaseFragmentAdapter;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.event.OTAUpgradeEvent;
import xfkj.fitpro.fragment.DeviceFragmentNew;
import xfkj.fitpro.fragment.HomeFragmentNew;
import xfkj.fitpro.fragment.MineFragment;
import xfkj.fitpro.model.OTAUpgradeInfo;
import xfkj.fitpro.utils.AppUpdate;
import xfkj.fitpro.utils.SaveKeyValues;
import xfkj.fitpro.fragment.SportFragment;

/** The main screen: the app's tabs, switched from the bar at the bottom. */
public class MenusActivity extends NewBaseActivity {
    ViewPager mPager;
    TabLayout mTabs;
    private boolean mFindOtaNewVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_menus;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPager = findViewById(R.id.menus_pager);
        mTabs = findViewById(R.id.menus_tabs);
        List<Fragment> pages = new ArrayList<>();
        // Titles are kept in the same order as pages, because tab i receives titles.get(i) after
        // setupWithViewPager creates one tab per page.
        List<Integer> titles = new ArrayList<>();
        pages.add(HomeFragmentNew.newInstance());
        titles.add(R.string.tab_home);
        pages.add(new SportFragment());
        titles.add(R.string.tab_sport);
        pages.add(DeviceFragmentNew.newInstance());
        titles.add(R.string.tab_device);
        pages.add(MineFragment.newInstance());
        titles.add(R.string.tab_mine);
        // A limit of 3 with four pages keeps every page alive, so switching tabs does not rebuild
        // them.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), pages));
        mTabs.setupWithViewPager(mPager);
        for (int i = 0; i < titles.size(); i++) {
            // setupWithViewPager names tabs from the adapter, and the text set here overrides
            // those names.
            mTabs.getTabAt(i).setText(titles.get(i));
        }
        new Thread(() -> new AppUpdate().CheckUpdate()).start();
        checkOtaNewVersion();
        // Unregistered in onDestroy so the bus holds no reference to a finished screen.
        EventBus.getDefault().register(this);
    }

    /** True when the server offers newer firmware than the bound watch's (the device tab's dot). */
    public boolean isFindOtaNewVersion() {
        return mFindOtaNewVersion;
    }

    private void checkOtaNewVersion() {
        // With no stored watch firmware version no request is made and the flag stays false.
        if (StringUtils.isEmpty(SaveKeyValues.getStringValues("deviceVersion", ""))) {
            return;
        }
        HttpHelper.getInstance().getOTAUpgradeInfo(new Callback() {
            // A network failure does nothing, so the flag keeps its previous value.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                OTAUpgradeInfo info = UpdateOtaActivity.readUpgradeInfo(response);
                // Any successful reply that carries data counts as newer firmware, and a null or
                // failed reply counts as none.
                boolean found = info != null && info.isSuccess() && info.getData() != null;
                // onResponse runs on an OkHttp worker thread, so the flag and the fragments are
                // touched only inside runOnUiThread.
                runOnUiThread(() -> {
                    mFindOtaNewVersion = found;
                    for (Fragment page : getSupportFragmentManager().getFragments()) {
                        if (page instanceof DeviceFragmentNew) {
                            ((DeviceFragmentNew) page).showOTAUpdateFeature();
                        }
                    }
                });
            }
        });
    }

    /** The device tab downloaded firmware for the watch: the update screen sends it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOTAUpgradeEvent(OTAUpgradeEvent event) {
        startActivity(new Intent(this, UpdateOtaActivity.class).putExtra(UpdateOtaActivity.EXTRA_BIN_PATH, event.getBinFilePath()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initListener() {
    }
}
