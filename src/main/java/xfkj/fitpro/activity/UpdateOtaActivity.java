/*
 * Shows the watch's firmware next to the newest release the server offers, and can send a release
 * to the watch. Control runs from initData to checkUpgrade and then showUpgradeInfo. A tap on the
 * button then runs download, which leads to sendFirmware. With EXTRA_BIN_PATH the flow goes
 * straight to sendFirmware. mData (the server's release) and mBinPath (the file to send) are the
 * state those steps share. sendFirmware needs the stored screen info first; when it is missing, it
 * waits for onClockDialInfoEvent to call it again.
 */
package xfkj.fitpro.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.google.gson.JsonParseException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.event.ClockDialInfoEvent;
import xfkj.fitpro.model.OTAUpgradeInfo;
import xfkj.fitpro.model.sever.reponse.WatchThemeDetailsResponse;
import xfkj.fitpro.utils.BleFileSendTools;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.DownloadMannager;
import xfkj.fitpro.utils.OTADialogHelper;
import xfkj.fitpro.utils.PathUtils;
import xfkj.fitpro.utils.SaveKeyValues;

/**
 * The watch's firmware update: the watch's version, the server's newer one, its download (a zip
 * holding app.bin) and its transfer with progress. The watch is put in OTA mode and takes the file
 * through BleFileSendTools, the app's file transfer. Started with EXTRA_BIN_PATH it sends that
 * file at once.
 */
public class UpdateOtaActivity extends NewBaseActivity implements BleFileSendTools.UpdateStatusChangeListener {
    public static final String EXTRA_BIN_PATH = "binPath";
    private TextView mTvNewVersion;
    private TextView mTvProgress;
    private ProgressBar mPbUpgrade;
    private Button mBtnUpgrade;
    /**
     * The server's newer release. It stays null when the screen is started with a file path or
     * when the check finds nothing, which keeps the button off after a failed transfer.
     */
    private OTAUpgradeInfo.DataBean mData;
    /**
     * The file to send: the intent's path, or the app.bin found after a download.
     * onClockDialInfoEvent resends only while it is set.
     */
    private String mBinPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_ota;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.ota_upgrade);
        TextView curVersion = findViewById(R.id.tv_cur_version);
        curVersion.setText(getString(R.string.current_version, SaveKeyValues.getStringValues("deviceVersion", "")));
        mTvNewVersion = findViewById(R.id.tv_new_version);
        mTvProgress = findViewById(R.id.tv_progress);
        mPbUpgrade = findViewById(R.id.pb_upgrade);
        mBtnUpgrade = findViewById(R.id.btn_upgrade);
        // Off until showUpgradeInfo finds a newer release.
        mBtnUpgrade.setEnabled(false);
        // Both registrations are undone in onDestroy.
        BleFileSendTools.getInstance().addStatusChangeListener(this);
        EventBus.getDefault().register(this);
        mBinPath = getIntent().getStringExtra(EXTRA_BIN_PATH);
        if (mBinPath != null) {
            sendFirmware();
        } else {
            checkUpgrade();
        }
    }

    @Override
    public void initListener() {
        mBtnUpgrade.setOnClickListener(v -> download());
    }

    private void checkUpgrade() {
        HttpHelper.getInstance().getOTAUpgradeInfo(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure takes the same path as an unreadable answer, so loading_failed
                // is shown.
                runOnUiThread(() -> showUpgradeInfo(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                OTAUpgradeInfo info = readUpgradeInfo(response);
                runOnUiThread(() -> showUpgradeInfo(info));
            }
        });
    }

    /** The server's answer to HttpHelper.getOTAUpgradeInfo, or null when it is no such answer. */
    static OTAUpgradeInfo readUpgradeInfo(Response response) throws IOException {
        // try-with-resources closes the response whether parsing succeeds or not. Only JSON errors
        // become null; an IOException from reading the body goes to the caller.
        try (Response r = response) {
            return OTAUpgradeInfo.objectFromData(r.body().string());
        } catch (JsonParseException e) {
            return null;
        }
    }

    private void showUpgradeInfo(OTAUpgradeInfo info) {
        // Three outcomes: no answer or an unsuccessful one; success without data, meaning the
        // watch is current; or data, which is kept and enables the button.
        if (info == null || !info.isSuccess()) {
            mTvNewVersion.setText(R.string.loading_failed);
        } else if (info.getData() == null) {
            mTvNewVersion.setText(R.string.last_version_not_upgrade);
        } else {
            mData = info.getData();
            mTvNewVersion.setText(getString(R.string.new_version, mData.getDisplay_name()));
            mBtnUpgrade.setEnabled(true);
        }
    }

    private void download() {
        if (!SDKCmdMannager.isConnected()) {
            ToastUtils.showShort(R.string.unconnected);
            return;
        }
        // Disabled so a second tap can't start a parallel download; onFailed enables it again.
        mBtnUpgrade.setEnabled(false);
        OTADialogHelper.showDialog(this, getString(R.string.downloading_firmware));
        DownloadMannager downloader = new DownloadMannager();
        downloader.setDownLoadListener(new DownloadMannager.DownLoadListener() {
            @Override
            public void onStartDownload() {
            }

            @Override
            public void onSuccess(String saveFile) {
                String bin = null;
                try {
                    // ZipUtils refuses entries that would land outside the folder.
                    List<File> files = ZipUtils.unzipFile(saveFile, PathUtils.getOTADir());
                    // A null result counts as no files. The name test ignores case, so APP.BIN
                    // matches too, and if several entries match, the last one wins.
                    for (File file : files == null ? Collections.<File>emptyList() : files) {
                        if (StringUtils.equalsIgnoreCase(file.getName(), "app.bin")) {
                            bin = file.getAbsolutePath();
                        }
                    }
                } catch (IOException e) {
                    // An extraction error ends in the same missing-app.bin failure.
                    bin = null;
                }
                // The zip is deleted whatever the outcome; only the extracted files stay in the
                // OTA folder.
                FileUtils.delete(saveFile);
                // Effectively final copy, so the lambda can read it.
                String found = bin;
                runOnUiThread(() -> {
                    OTADialogHelper.hideDialog();
                    if (found == null) {
                        // Reuses this listener's failure path: the dialog is hidden again, the
                        // toast names app.bin and the button comes back.
                        onFailed("app.bin");
                    } else {
                        mBinPath = found;
                        sendFirmware();
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                runOnUiThread(() -> {
                    OTADialogHelper.hideDialog();
                    ToastUtils.showShort(getString(R.string.upgrade_failed, msg));
                    mBtnUpgrade.setEnabled(true);
                });
            }
        });
        // getName keeps only the last path segment of the display name, so a name such as v2/beta
        // is saved as beta.zip in the OTA folder. A null name becomes null.zip through
        // String.valueOf.
        String name = new File(String.valueOf(mData.getDisplay_name())).getName();
        downloader.startDownLoad(mData.getApp_down_url(), PathUtils.getOTADir() + name + ".zip");
    }

    /** BleFileSendTools sizes its packets by the watch's screen info: it is asked for first when missing. */
    private void sendFirmware() {
        // Without the stored screen info, the request is sent and the method stops;
        // onClockDialInfoEvent calls it again when the answer arrives. A false return from the
        // request is taken as no connection.
        if (DBHelper.getClockDialInfo() == null) {
            if (!SDKCmdMannager.getClockDialInfo()) {
                ToastUtils.showShort(R.string.unconnected);
            }
            return;
        }
        if (!SDKCmdMannager.isConnected()) {
            ToastUtils.showShort(R.string.unconnected);
            return;
        }
        // The OTA-mode command is written before the file transfer starts.
        Constant.mService.commandPoolWrite(SendData.getEnterOtaMode(), "进入OTA模式");
        // The transfer takes a WatchThemeDetailsResponse; here only its picture path is set, to
        // the firmware file.
        WatchThemeDetailsResponse firmware = new WatchThemeDetailsResponse();
        firmware.setPicBinpath(mBinPath);
        BleFileSendTools.getInstance().startFile(firmware);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClockDialInfoEvent(ClockDialInfoEvent event) {
        // Resends only when a file is waiting, the event carries screen info and no transfer is
        // already running, so a second event during a transfer starts nothing.
        if (mBinPath != null && event.getBody() != null && !BleFileSendTools.getInstance().isUpgrade()) {
            sendFirmware();
        }
    }

    @Override
    public void onStartUpgrade() {
        onStatusChange(0);
    }

    @Override
    public void onStatusChange(int currentStatus) {
        mPbUpgrade.setProgress(currentStatus);
        // Integer division by ten: a status of 455 shows 45%.
        mTvProgress.setText(currentStatus / 10 + "%");
    }

    @Override
    public void onUpgradeFailed(int reason) {
        ToastUtils.showShort(getString(R.string.upgrade_failed, String.valueOf(reason)));
        // The button returns only when there is a server release to download again.
        mBtnUpgrade.setEnabled(mData != null);
    }

    @Override
    public void onUpgradeSuccess() {
        ToastUtils.showShort(R.string.upgrade_success);
        // RESULT_OK tells the caller the firmware was sent; the screen stays open.
        setResult(RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without these, the listener and the EventBus subscription would keep pointing at the
        // destroyed activity.
        BleFileSendTools.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
    }
}
