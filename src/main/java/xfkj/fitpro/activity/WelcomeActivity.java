package xfkj.fitpro.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;

import xfkj.fitpro.R;
import xfkj.fitpro.base.NewBaseActivity;

/** The screen after the splash: this build needs no login first, so it goes on to the main screen. */
public class WelcomeActivity extends NewBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ActivityUtils.startActivity(MenusActivity.class);
        finish();
    }

    @Override
    public void initListener() {
    }
}
