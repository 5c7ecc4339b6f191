package xfkj.fitpro.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import xfkj.fitpro.R;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.SaveKeyValues;

/**
 * Base of the watch settings screens the device tab opens ("Title" is their title). A change is
 * saved under the key SendData reads, the value before it kept with SendData.setSendBeforeValue
 * so that a refusal restores it, and the frame SendData builds from it is written to the watch.
 * The watch's ack is shown as a toast; an accepted one makes the result RESULT_OK. The bound
 * controls show their settings again after each change and ack.
 */
public abstract class WatchSettingActivity extends NewBaseActivity {
    protected static final int[] HOURS = new int[24];

    static {
        for (int i = 0; i < HOURS.length; i++) {
            HOURS[i] = i;
        }
    }

    private final List<Runnable> mShows = new ArrayList<>();
    private LeReceiver mLeReceiver;

    /** Binds the screen's controls. */
    protected abstract void initSettings();

    @Override
    public void initData(Bundle savedInstanceState) {
        CharSequence title = getIntent().getCharSequenceExtra("Title");
        if (title != null) {
            setTitle(title);
        }
        mLeReceiver = new LeReceiver(this, new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == LeReceiver.MSG_SETTING) {
                onAck("1".equals(((Map<?, ?>) msg.getData().getSerializable("Datas")).get("is_ok")));
            }
            return true;
        }));
        initSettings();
        showSettings();
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLeReceiver.registerLeReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLeReceiver.unregisterLeReceiver();
    }

    protected void onAck(boolean ok) {
        ToastUtils.showShort(ok ? R.string.watch_set_ok : R.string.watch_set_err);
        if (ok) {
            setResult(RESULT_OK);
        }
        showSettings();
    }

    /** Run by showSettings, after each change and ack. */
    protected void onShow(Runnable show) {
        mShows.add(show);
    }

    protected void showSettings() {
        for (Runnable show : mShows) {
            show.run();
        }
    }

    /** True when the watch is connected; else says so and shows the settings as they are. */
    protected boolean connected() {
        if (SDKCmdMannager.isConnected()) {
            return true;
        }
        ToastUtils.showShort(R.string.unconnected);
        showSettings();
        return false;
    }

    protected void putInt(String key, int def, int value, Callable<byte[]> frame) {
        put(key, 0, SaveKeyValues.getIntValues(key, def) + "", () -> SaveKeyValues.putIntValues(key, value), frame);
    }

    protected void putString(String key, String def, String value, Callable<byte[]> frame) {
        put(key, 1, SaveKeyValues.getStringValues(key, def), () -> SaveKeyValues.putStringValues(key, value), frame);
    }

    private void put(String key, int type, String before, Runnable save, Callable<byte[]> frame) {
        if (!connected()) {
            return;
        }
        SendData.setSendBeforeValue(key, type, before);
        save.run();
        try {
            Constant.mService.commandPoolWrite(frame.call(), key);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        showSettings();
    }

    /** A 0/1 setting: the push and reminder flags (text) hold "0"/"1", the others an int. */
    protected void bindSwitch(CompoundButton view, String key, boolean text, Callable<byte[]> frame) {
        onShow(() -> view.setChecked(text ? "1".equals(SaveKeyValues.getStringValues(key, "0"))
                : SaveKeyValues.getIntValues(key, 0) == 1));
        view.setOnClickListener(v -> {
            if (text) {
                putString(key, "0", view.isChecked() ? "1" : "0", frame);
            } else {
                putInt(key, 0, view.isChecked() ? 1 : 0, frame);
            }
        });
    }

    /** An int setting shown in format and picked from values. */
    protected void bindChoice(TextView view, String key, int def, int[] values, @StringRes int format, Callable<byte[]> frame) {
        String[] labels = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            labels[i] = getString(format, values[i]);
        }
        onShow(() -> view.setText(getString(format, SaveKeyValues.getIntValues(key, def))));
        view.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(labels, (dialog, which) -> putInt(key, def, values[which], frame))
                .show());
    }

    /** The layout's on/off switch with its start and end hours (prefix + "status", "star_time", "end_time"). */
    protected void bindWindow(String prefix, int defStart, int defEnd, @StringRes int label, Callable<byte[]> frame) {
        CompoundButton status = findViewById(R.id.sw_status);
        status.setText(label);
        bindSwitch(status, prefix + "status", false, frame);
        bindChoice(findViewById(R.id.tv_start_time), prefix + "star_time", defStart, HOURS, R.string.start_hour, frame);
        bindChoice(findViewById(R.id.tv_end_time), prefix + "end_time", defEnd, HOURS, R.string.end_hour, frame);
    }

    /** The list layout: its items, and the toolbar's Add button. */
    protected ArrayAdapter<String> bindList(View.OnClickListener add, AdapterView.OnItemClickListener click) {
        Button button = findViewById(R.id.btn_right);
        button.setText(R.string.add);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(add);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.lv_items);
        list.setAdapter(adapter);
        list.setOnItemClickListener(click);
        return adapter;
    }

    protected void confirmDelete(String label, Runnable delete) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.delete_confirm, label))
                .setNegativeButton(R.string.cancel_txt, null)
                .setPositiveButton(R.string.confirm_txt, (dialog, which) -> delete.run())
                .show();
    }

    /** Seven day boxes, Monday first; a week pattern has one character per box, "1" when ticked. */
    protected CheckBox[] addWeekBoxes(ViewGroup parent) {
        String[] days = getResources().getStringArray(R.array.week_days);
        CheckBox[] boxes = new CheckBox[days.length];
        for (int i = 0; i < days.length; i++) {
            boxes[i] = new CheckBox(this, null, 0, R.style.DayBox);
            boxes[i].setText(days[i]);
            parent.addView(boxes[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return boxes;
    }

    protected static void tick(CheckBox[] boxes, String pattern) {
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setChecked(i < pattern.length() && pattern.charAt(i) == '1');
        }
    }

    protected static String pattern(CheckBox[] boxes) {
        StringBuilder bits = new StringBuilder();
        for (CheckBox box : boxes) {
            bits.append(box.isChecked() ? '1' : '0');
        }
        return bits.toString();
    }
}
