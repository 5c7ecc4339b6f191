/*
 * Gives every screen one setup order, with the layout set and its views bound before initData
 * runs, so subclasses can use bound views there. The toolbar's back button and title are wired
 * only if the layout has those views. On destroy, pending handler posts are dropped and the views
 * are unbound.
 */
package xfkj.fitpro.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import xfkj.fitpro.R;

/**
 * Base of the app's screens: sets the layout, binds its views, then calls initData and
 * initListener in that order. The title goes into the layout's toolbar_title and toolbar_back
 * closes the screen.
 */
public abstract class NewBaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    /**
     * Posts run on the main thread; onDestroy removes every pending one so none runs after the
     * screen is gone.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    private Unbinder mUnbinder;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        View back = findViewById(R.id.toolbar_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        // Puts the activity's title into toolbar_title now that the layout is set; later setTitle
        // calls reach the view through onTitleChanged as well.
        onTitleChanged(getTitle(), 0);
        initData(savedInstanceState);
        initListener();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView titleView = findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
