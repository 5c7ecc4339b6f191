/*
 * Gives every fragment one setup order and a small timeout helper. The view is inflated and bound
 * in onCreateView, and initData and initListener run in onViewCreated, when isCreate turns true.
 * onDestroyView turns it false again, cancels every pending message and unbinds. The fragment
 * stays registered with EventBus from onCreate to onDestroy, so events can arrive while it has no
 * view; isCreate tells whether the views exist. mDelayWhats records which timeouts are still
 * pending.
 */
package xfkj.fitpro.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates and binds the layout, then calls initData and
 * initListener. It receives EventBus events in onMessageEvent, and its mHandler hands messages to
 * localHandleMessage; startTimeOut posts a message that arrives there unless stopTimeOut comes
 * first.
 */
public abstract class NewBaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    /**
     * The what codes of timeouts posted by startTimeOut and not yet delivered or stopped; a code
     * leaves on delivery, on stopTimeOut, or with all the others in onDestroyView.
     */
    private final Set<Integer> mDelayWhats = new HashSet<>();
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Removed before localHandleMessage runs, so a handler that calls startTimeOut again
            // for the same code leaves it pending.
            mDelayWhats.remove(msg.what);
            localHandleMessage(msg);
        }
    };
    private boolean mCreate;
    private Unbinder mUnbinder;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initListener();

    public void setData(Object data) {
    }

    public void notifyDataChange() {
    }

    /**
     * Taking Object, it receives every event posted on the default bus, on the main thread; the
     * register call in onCreate needs at least one such subscriber method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }

    protected void localHandleMessage(Message msg) {
    }

    public boolean isCreate() {
        return mCreate;
    }

    /**
     * Example: startTimeOut(1, 5000) and then stopTimeOut(1) within 5 s means localHandleMessage
     * never sees what 1.
     */
    public void startTimeOut(int what, long delayMillis) {
        mDelayWhats.add(what);
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void stopTimeOut(int what) {
        mDelayWhats.remove(what);
        mHandler.removeMessages(what);
    }

    public Collection<Integer> getDelayWhats() {
        return mDelayWhats;
    }

    public Activity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before initData so code it calls already sees the fragment as created.
        mCreate = true;
        initData(savedInstanceState);
        initListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCreate = false;
        // Runs even while the fragment object lives on, as in a pager, so no timeout fires against
        // unbound views; mDelayWhats is cleared to match.
        mHandler.removeCallbacksAndMessages(null);
        mDelayWhats.clear();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs the register in onCreate; each runs once per fragment instance.
        EventBus.getDefault().unregister(this);
    }
}
