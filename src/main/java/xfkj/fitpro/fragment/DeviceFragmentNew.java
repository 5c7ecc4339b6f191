/*
 * Drives the device screen: it shows the bound band's stored name, firmware version and connection
 * state, and turns taps on its rows into settings activities or Bluetooth commands queued through
 * Constant.mService.commandPoolWrite. Connection changes arrive as LeReceiver messages handled in
 * localHandleMessage and as EventBus objects in onMessageEvent. Both paths end in DataToUI or in a
 * show/hide helper that reads feature flags from MySPUtils. Unbinding and resetting send a
 * command, keep a blocking LoadingDailog in Constant.dialog, then tear down the service on a
 * delayed Constant.mHandler post. The OTA row either opens UpdateOtaActivity or, for platform type
 * 1, fetches upgrade info over HTTP, downloads a zip, checks and unpacks it, and posts the app.bin
 * path as an OTAUpgradeEvent.
 */
package xfkj.fitpro.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.AlarmActivity;
import xfkj.fitpro.activity.BrightScreenActivity;
import xfkj.fitpro.activity.Camera2Activity;
import xfkj.fitpro.activity.DisturbSwitchActivity;
import xfkj.fitpro.activity.LongsitWarnActivity;
import xfkj.fitpro.activity.MenusActivity;
import xfkj.fitpro.activity.MessageSettingActivity;
import xfkj.fitpro.activity.MiBandReaderActivity;
import xfkj.fitpro.activity.SynContractsActivity;
import xfkj.fitpro.activity.UpdateOtaActivity;
import xfkj.fitpro.activity.clockDial.ClockDialListActivity;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.base.NewBaseFragment;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.event.ClockDialInfoEvent;
import xfkj.fitpro.event.HideItemEvent;
import xfkj.fitpro.event.OTAUpgradeEvent;
import xfkj.fitpro.event.ShowClockDialEvent;
import xfkj.fitpro.event.ShowContractEvent;
import xfkj.fitpro.model.OTAUpgradeInfo;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.BleUtils;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.DownloadMannager;
import xfkj.fitpro.utils.EventBusUtils;
import xfkj.fitpro.utils.LoadingDailog;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.OTADialogHelper;
import xfkj.fitpro.utils.PathUtils;
import xfkj.fitpro.utils.SaveKeyValues;
import xfkj.fitpro.view.DotTextView;

/**
 * 设备详情
 */
public class DeviceFragmentNew extends NewBaseFragment {
    /**
     * Request code for every screen started by startForResultActivity and for the message-push
     * row; onActivityResult refreshes the UI for these only when they return RESULT_OK.
     */
    private static final int CHANGE = 200;
    /**
     * Request code for UpdateOtaActivity; its result refreshes the UI whatever the result code is.
     */
    private static final int OTA_UPGRADE = 201;
    @BindView(R.id.img_device)
    ImageView mImgDevice;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.card_bind)
    CardView mCardBind;
    @BindView(R.id.tv_device_version)
    TextView mTvDeviceVersion;
    @BindView(R.id.tv_hand_light)
    TextView mTvHandLight;
    @BindView(R.id.tv_disturb)
    TextView mTvDisturb;
    @BindView(R.id.tv_alarms)
    TextView mTvAlarms;
    @BindView(R.id.tv_long_sit)
    TextView mTvLongSit;
    @BindView(R.id.tv_other)
    TextView mTvOther;
    @BindView(R.id.card_find)
    CardView mCardFind;
    @BindView(R.id.card_other)
    CardView mCardOther;
    @BindView(R.id.ll_daily_contract)
    LinearLayout mLlDailyContract;
    @BindView(R.id.ll_clock_dial_settings)
    LinearLayout mLlClockDialSettings;
    @BindView(R.id.tv_msg_push)
    TextView mTvMsgPush;
    @BindView(R.id.card_remote_camera)
    CardView mCardRemoteCamera;
    @BindView(R.id.tv_reset_device)
    TextView mTvResetDevice;
    @BindView(R.id.tv_unbind_device)
    TextView mTvUnbindDevice;

    @BindView(R.id.tv_ota)
    DotTextView mTvOTA;

    /**
     * Refilled from SaveKeyValues on each DataToUI call; an empty string when nothing is stored.
     */
    private String bluetooth_name = "";
    /**
     * Null until initData creates it, so the null checks in onResume and onPause skip registration
     * before then.
     */
    private LeReceiver leReceiver;
    /**
     * Both addresses are captured in unbindDevice before SaveKeyValues.deleteAllValues runs, for
     * use one second later by the delayed MSG_UNBIND handler.
     */
    private String mTempMacAddress;
    private String mTempClassicAddress;

    @Override
    public void onResume() {
        // The receiver is registered here and unregistered in onPause, so it is registered only
        // while the fragment is resumed.
        super.onResume();
        if (leReceiver != null) {
            leReceiver.registerLeReceiver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (leReceiver != null) {
            leReceiver.unregisterLeReceiver();
        }
    }

    public static NewBaseFragment newInstance() {
        return new DeviceFragmentNew();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_new;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void localHandleMessage(Message msg) {
        switch (msg.what) {
            case LeReceiver.MSG_STATE:
                // State changes that pass isCanDelayRefreshUI are deferred rather than shown at
                // once; all others refresh immediately.
                if (isCanDelayRefreshUI()) {
                    delayRefreshUI();
                } else {
                    DataToUI();
                }
                break;
            case LeReceiver.MSG_UNBIND:
                // After one second the local teardown runs, the state is set to 0, the system
                // pairing for the BLE address is removed, and the classic address is unpaired too
                // if it is still bonded.
                Constant.mHandler.postDelayed(() -> {
                    do_del();
                    Constant.BleState = 0;
                    BleUtils.unpairDevice(mTempMacAddress);
                    if (BleUtils.isOnbond(mTempClassicAddress)) {
                        BleUtils.unpairDevice(mTempClassicAddress);
                    }
                }, 1000);
                break;
            case LeReceiver.MSG_DISMISS:
                Constant.mHandler.postDelayed(() -> {
                    if (Constant.dialog != null)
                        Constant.dialog.dismiss();
                }, 1000);
                break;
            case LeReceiver.MSG_SYNC_DONE:
                Constant.mHandler.postDelayed(() -> {
                    if (Constant.dialog != null)
                        Constant.dialog.dismiss();

                    // The centered toast is shown after the loading dialog, if any, is dismissed.
                    Toast toast = Toast.makeText(mContext, getString(R.string.sync_suc), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }, 1000);
                break;
            case LeReceiver.MSG_REFRESH:
                DataToUI();
                break;
            case R.id.tv_clock_dial_settings:
                // Reached when no ClockDialInfoEvent stopped the 5-second timeout first; it shows
                // the end-of-query text and closes the query dialog.
                ToastUtils.showShort(R.string.query_device_info_over);
                DialogHelper.hideDialog();
                break;
        }
    }

    private boolean isCanDelayRefreshUI() {
        // True only when Bluetooth is on, the state is below 1, the bind card is already hidden
        // (so the screen still shows a connection) and the current BLE name equals the one
        // hard-coded name. Example: that device dropping from state 1 to 0 keeps the connected
        // view for up to 15 seconds instead of showing the bind card at once.
        return (BleUtils.isEnable() && Constant.BleState < 1 && mCardBind.getVisibility() == View.GONE)
                && StringUtils.equals(BleUtils.getCurBleName(), "LH728");
    }

    private void cancelDelayRefreshUI() {
        // Removing the single posted runnable and clearing the flag lets a later delayRefreshUI
        // schedule again; onDestroyView calls this.
        mHandler.removeCallbacks(mDelayRefreshThread);
        isDelayRefresh = false;
        LogUtils.i(TAG, "取消延时刷新UI");
    }

    private class DelayRefreshThread implements Runnable {
        @Override
        public void run() {
            // The flag is cleared before refreshing so the next MSG_STATE can schedule anew; the
            // refresh runs only while isCreate() reports the fragment set up.
            isDelayRefresh = false;
            if (isCreate()) {
                DataToUI();
            }
        }
    }

    private void delayRefreshUI() {
        // At most one refresh is pending at a time: further MSG_STATE messages within the 15
        // seconds (15 * 1000 ms) are absorbed by the flag, and the refresh then reads whatever
        // BleState holds at that moment.
        if (!isDelayRefresh) {
            isDelayRefresh = true;
            mHandler.postDelayed(mDelayRefreshThread, 15 * 1000);
            LogUtils.i(TAG, "LH728 频繁断开，延时刷新UI");
        }
    }

    /**
     * One shared instance, so removeCallbacks in cancelDelayRefreshUI matches exactly what
     * delayRefreshUI posted.
     */
    DelayRefreshThread mDelayRefreshThread = new DelayRefreshThread();
    private boolean isDelayRefresh = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The status area is filled first; the setting query is sent only when BleState is exactly
        // 1; the receiver is then created, followed by the three visibility helpers and the OTA
        // dot.
        DataToUI();
        if (Constant.BleState == 1) {
            // Asks the device for setting key 2 through the command pool.
            byte[] bytes = SendData.getSetInfoByKey((byte) 2);
            Constant.mService.commandPoolWrite(bytes, "获取目标步数");
        }
        leReceiver = new LeReceiver(mContext, mHandler);

        checkShowContractItem();

        checkShowClockDial();

        showOrHideItem();

        showOTAUpdateFeature();
    }

    private static boolean onWeatherLongClick(View view) {
        // Requests the forecast and returns false, so a long-click listener using this does not
        // consume the event.
        HttpHelper.getInstance().getWeatherForecast();
        return false;
    }

    /**
     * Local teardown shared by MSG_UNBIND and the not-connected unbind path. It dismisses any
     * loading dialog and shows a centered notice. On API 23 and up it refreshes the app's BLE
     * state and releases scan clients. It then closes the service and, one second later, disables
     * the LE service, again only on API 23 and up.
     */
    public void do_del() {
        if (Constant.dialog != null)
            Constant.dialog.dismiss();

        Toast toast = Toast.makeText(mContext, getString(R.string.del_device_txt), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BleUtils.refreshBleAppFromSystem(mContext, mContext.getPackageName());

            BleUtils.releaseAllScanClient();

        }

        if (Constant.mService != null)
            Constant.mService.close();

        mHandler.postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                BleUtils.setLeServiceEnable(false);
            }
        }, 1000);
    }

    private void DataToUI() {
        // Rebuilds the status area from stored values; an empty stored version still yields the
        // label followed by a colon.
        bluetooth_name = SaveKeyValues.getStringValues("bluetooth_name", "");

        String deviceVersion = SaveKeyValues.getStringValues("deviceVersion", "");
        String show_ota = SaveKeyValues.getStringValues("show_ota", "0");
        String show_battery = SaveKeyValues.getStringValues("show_battery", "0");

        mTvDeviceVersion.setText(getString(R.string.device_version_txt) + ":" + deviceVersion);

        // Any positive state counts as connected here, while the command paths elsewhere require
        // BleState to equal 1 exactly.
        if (Constant.BleState > 0) {
            mTvStatus.setText(bluetooth_name);
            mCardBind.setVisibility(View.GONE);
        } else {
            mTvStatus.setText(getString(R.string.unconnected));
            mCardBind.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings screens refresh the UI only on RESULT_OK, while the OTA screen refreshes it on
        // any result.
        if ((requestCode == CHANGE && resultCode == Activity.RESULT_OK) || requestCode == OTA_UPGRADE)
            DataToUI();
    }

    @OnClick(R.id.tv_hand_light)
    public void onMTvHandLightClicked(TextView view) {
        // Each settings row opens its screen through startForResultActivity, which passes the row
        // text as Title and the row's view id as type.
        startForResultActivity(BrightScreenActivity.class, view);
    }

    @OnClick(R.id.tv_disturb)
    public void onMTvDisturbClicked(TextView view) {
        startForResultActivity(DisturbSwitchActivity.class, view);
    }

    @OnClick(R.id.tv_alarms)
    public void onMTvAlarmsClicked(TextView view) {
        startForResultActivity(AlarmActivity.class, view);
    }

    @OnClick(R.id.tv_long_sit)
    public void onMTvLongSitClicked(TextView view) {
        startForResultActivity(LongsitWarnActivity.class, view);
    }

    @OnClick(R.id.card_find)
    public void onMCardFindClicked() {
        // The find command goes out only when BleState is exactly 1; any other state gets the
        // unconnected toast.
        if (Constant.BleState != 1) {
            Toast.makeText(mContext, getString(R.string.unconnected), Toast.LENGTH_SHORT).show();
            return;
        } else {
            Toast.makeText(mContext, getString(R.string.find_device_txt), Toast.LENGTH_SHORT).show();

            byte[] send_data = SendData.getSetFindMeValue(true);
            Constant.mService.commandPoolWrite(send_data, "寻找手环");
        }
    }

    @OnClick(R.id.card_remote_camera)
    public void onMCardRemoteCameraClicked() {
        // Camera permission is requested first. On grant the camera screen opens with no title
        // extras, and the camera-mode command is sent only when connected, so the screen can open
        // while no device is connected.
        PermissionUtils.permission("CAMERA")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        startForResultActivity(Camera2Activity.class, null);
                        if (Constant.BleState == 1) {
                            byte[] bytes = SendData.getSetCaremaValue(true);

                            Constant.mService.commandPoolWrite(bytes, "开启拍照功能");
                        }
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShort(R.string.permission_refuse_tips);
                    }
                }).request();
    }

    @OnClick(R.id.tv_msg_push)
    public void onMTvMsgPushClicked(TextView view) {
        Intent intent = new Intent(mContext, MessageSettingActivity.class);
        // Unlike startForResultActivity, type here carries the string resource id
        // R.string.push_setting_txt, not a view id.
        intent.putExtra("Title", getString(R.string.push_setting_txt));
        intent.putExtra("type", R.string.push_setting_txt);
        startActivityForResult(intent, CHANGE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelDelayRefreshUI();
    }

    @OnClick({R.id.tv_change_device, R.id.btn_connect_device})
    public void onMImgDeviceClicked() {
        // Both the change-device text and the connect button open the scanner screen without
        // expecting a result.
        ActivityUtils.startActivity(MiBandReaderActivity.class);
    }

    @OnClick(R.id.tv_reset_device)
    public void onMTvResetDeviceClicked() {
        // Requires BleState 1. On confirm, the reset command is queued, a non-cancellable loading
        // dialog with the value 1000 is kept in Constant.dialog, and an unbind request for the
        // stored address is sent to wx_sport_url and logged. Two seconds later the service is
        // closed, the state is zeroed, all stored values are wiped, and the address is written
        // back, so it survives the wipe.
        if (Constant.BleState != 1) {
            ToastUtils.showShort(R.string.unconnected);
            return;
        }
        AlertDialog.Builder builder_exit = new AlertDialog.Builder(mContext);
        builder_exit.setTitle(getString(R.string.tips_txt));
        builder_exit.setMessage(getString(R.string.confirm_reset_device_txt));
        builder_exit.setNeutralButton(getString(R.string.cancel_txt), null);
        builder_exit.setPositiveButton(getString(R.string.confirm_txt), (dialog, which) -> {
            byte[] bytes = SendData.getResetDevice();
            Constant.mService.commandPoolWrite(bytes, "重置手环");

            Constant.dialog = new LoadingDailog.Builder(mContext)
                    .setCancelable(false)
                    .create(true, 1000);

            // Read before the delayed wipe so the same value can be restored after
            // deleteAllValues.
            String mac = MySPUtils.getBluetoothAddress();
            MyApplication.Logdebug("wxSport", MyApplication.getRequset(Constant.wx_sport_url + "?dtype=unbind" + "&addr=" + mac));

            Constant.mHandler.postDelayed(() -> {
                Constant.mService.close();
                Constant.BleState = 0;
                SaveKeyValues.deleteAllValues();
                MySPUtils.setBluetoothAddress(mac);
            }, 2000);
        });
        builder_exit.show();
    }

    @OnClick(R.id.tv_unbind_device)
    public void onMTvUnbindDeviceClicked() {
        unbindDevice();
    }

    private void unbindDevice() {
        // On confirm, both addresses go into fields and stored values are wiped before anything is
        // sent. When connected, the unbind command is queued with a 5000 loading dialog, and the
        // rest waits for LeReceiver to deliver MSG_UNBIND; otherwise do_del runs after one second.
        AlertDialog.Builder builder_exit = new AlertDialog.Builder(mContext);
        builder_exit.setTitle(getString(R.string.tips_txt));
        builder_exit.setMessage(getString(R.string.confirm_remove_device_txt));
        builder_exit.setNeutralButton(getString(R.string.cancel_txt), null);
        builder_exit.setPositiveButton(getString(R.string.confirm_txt), (dialog, which) -> {
            mTempMacAddress = MySPUtils.getBluetoothAddress();
            mTempClassicAddress = MySPUtils.getClassicMac();
            SaveKeyValues.deleteAllValues();
            if (Constant.BleState == 1 && Constant.mService != null) {
                byte[] bytes = SendData.getIsBingding(false);

                Constant.mService.commandPoolWrite(bytes, "解绑手环");

                Constant.dialog = new LoadingDailog.Builder(mContext)
                        .setCancelable(false)
                        .create(true, 5000);

            } else {
                Constant.mHandler.postDelayed(() -> do_del(), 1000);
            }
        });
        builder_exit.show();
    }

    @OnClick(R.id.tv_sync_contracts)
    public void onMTvSyncContractsClicked(TextView view) {
        ActivityUtils.startActivity(SynContractsActivity.class);
    }

    @OnClick(R.id.tv_clock_dial_settings)
    public void onMTvClockDialSettingsClicked() {
        // Cached dial info from DBHelper opens the list directly. Otherwise the device is queried,
        // and SDKCmdMannager.getClockDialInfo returns false when not connected. A sent query
        // starts a 5-second timeout keyed by this row id plus a blocking dialog. Whichever comes
        // first, the ClockDialInfoEvent in onMessageEvent or the timeout message in
        // localHandleMessage, closes the dialog.
        if (DBHelper.getClockDialInfo() != null) {
            ActivityUtils.startActivity(ClockDialListActivity.class);
        } else {
            boolean isConnect = SDKCmdMannager.getClockDialInfo();
            if (!isConnect) {
                ToastUtils.showShort(R.string.unconnected);
            } else {
                startTimeOut(R.id.tv_clock_dial_settings, 5 * 1000L);
                DialogHelper.showDialog(mContext, getString(R.string.query_clock_dial_info), false);
            }
        }
    }

    @OnClick(R.id.tv_other)
    public void onMTvOtherClicked(TextView view) {
        startForResultActivity(MessageSettingActivity.class, view);
    }

    @OnClick(R.id.tv_ota)
    public void onMTvOTAClicked(TextView view) {
        // Needs a cached device name for the stored address and a network connection; failing
        // either returns before the dot is cleared.
        String deviceType = MySPUtils.getCacheBluetoothName(MySPUtils.getBluetoothAddress());
        if (StringUtils.isEmpty(deviceType)) {
            ToastUtils.showShort(R.string.device_info_no_exist);
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
            return;
        }

        if (MySPUtils.getPlarmType() == 1) {
            // The battery check applies to platform type 1 only: a known level (not -1) of 30 or
            // less is refused. Example: 30 is refused, while 31 and -1 (unknown) go on to
            // checkUpgrade.
            if (Constant.mCurBatteryNum != -1 && Constant.mCurBatteryNum <= 30) {
                ToastUtils.showShort(R.string.battery_low_not_update_ota);
            } else {
                //拉取OTA升级信息
                checkUpgrade();
            }
        } else {
            startActivityForResult(new Intent(mContext, UpdateOtaActivity.class), OTA_UPGRADE);
        }

        // Reached on every path past the first two checks, including the low-battery refusal.
        mTvOTA.setShowDot(false);
    }

    private void checkUpgrade() {
        // The progress dialog opened here is hidden on every outcome: HTTP failure, an unparsable
        // or unsuccessful reply, missing data (reported as already latest), download failure, and
        // download success.
        OTADialogHelper.showDialog(getLifecycleActivity(), getString(R.string.check_upgrade));

        HttpHelper.getInstance().getOTAUpgradeInfo(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OTADialogHelper.hideDialog();
                ToastUtils.showShort(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // The body is read once as a string and closed before the parsed result is
                // examined.
                OTAUpgradeInfo otaUpgradeInfo = OTAUpgradeInfo.objectFromData(body.string());
                body.close();
                if (otaUpgradeInfo != null) {
                    if (otaUpgradeInfo.isSuccess()) {
                        OTAUpgradeInfo.DataBean dataBean = otaUpgradeInfo.getData();
                        if (dataBean != null) {
                            DownloadMannager downloadMannager = new DownloadMannager();
                            downloadMannager.setDownLoadListener(new DownloadMannager.DownLoadListener() {
                                @Override
                                public void onStartDownload() {

                                }

                                @Override
                                public void onSuccess(String saveFile) {
                                    OTADialogHelper.hideDialog();
                                    try {
                                        // Entries are checked before anything is extracted; if any
                                        // entry is rejected, the IOException skips the unzip and
                                        // the delete, and its text is shown.
                                        checkZipEntries(saveFile, PathUtils.getOTADir());
                                        ZipUtils.unzipFile(saveFile, PathUtils.getOTADir());
                                        FileUtils.delete(saveFile);
                                        // Logs each file's MD5 in hex and posts only the first
                                        // file named app.bin, compared case-insensitively; if
                                        // there is none, no event is posted.
                                        for (File file : FileUtils.listFilesInDir(PathUtils.getOTADir())) {
                                            Log.e(TAG, file.getAbsolutePath() + ";md5:" + ConvertUtils.bytes2HexString(FileUtils.getFileMD5(file)));
                                            if (StringUtils.equalsIgnoreCase(file.getName(), "app.bin")) {
                                                EventBusUtils.post(new OTAUpgradeEvent(file.getAbsolutePath()));
                                                break;
                                            }
                                        }
                                    } catch (IOException e) {
                                        ToastUtils.showLong(e.toString());
                                    }
                                }

                                @Override
                                public void onFailed(String msg) {
                                    OTADialogHelper.hideDialog();
                                }
                            });
                            // Only the last path segment of the display name is kept and .zip is
                            // appended; e.g. a display name fw/v2 yields v2.zip in the OTA
                            // directory.
                            String displayName = new File(String.valueOf(dataBean.getDisplay_name())).getName();
                            downloadMannager.startDownLoad(dataBean.getApp_down_url(), PathUtils.getOTADir() + File.separator + displayName + ".zip");
                        } else {
                            ToastUtils.showShort(R.string.last_version_not_upgrade);
                            OTADialogHelper.hideDialog();
                        }
                    } else {
                        ToastUtils.showShort(R.string.loading_failed);
                        OTADialogHelper.hideDialog();
                    }
                } else {
                    ToastUtils.showShort(R.string.loading_failed);
                    OTADialogHelper.hideDialog();
                }
            }
        });
    }

    private static void checkZipEntries(String zipPath, String destDir) throws IOException {
        // Reads entry names only and extracts nothing. Both paths are canonicalised and end with a
        // separator, so a sibling such as /data/ota2/ does not match the base /data/ota/. Example:
        // with destDir /data/ota, the entry ../x resolves to /data/x/, which lacks that prefix, so
        // the method throws.
        String base = new File(destDir).getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                String target = new File(destDir, name).getCanonicalPath() + File.separator;
                if (!target.startsWith(base)) {
                    throw new IOException("Invalid zip entry: " + name);
                }
            }
        } finally {
            // The zip is closed even when an entry is rejected and the exception propagates.
            zip.close();
        }
    }

    private void startForResultActivity(Class<?> cls, TextView textView) {
        Intent intent = new Intent(mContext, cls);

        // A null textView, as passed by the camera row, sends no extras; every launch uses the
        // CHANGE request code.
        if (textView != null) {
            intent.putExtra("Title", textView.getText());
            intent.putExtra("type", textView.getId());
        }
        startActivityForResult(intent, CHANGE);
    }

    @Override
    public void onMessageEvent(Object object) {
        // ShowContractEvent and ShowClockDialEvent re-run their visibility checks, and
        // HideItemEvent re-applies the find and camera flags.
        super.onMessageEvent(object);
        if (object instanceof ShowContractEvent) {
            checkShowContractItem();
        } else if (object instanceof ShowClockDialEvent) {
            checkShowClockDial();
        } else if (object instanceof ClockDialInfoEvent) {
            DialogHelper.hideDialog();
            ClockDialInfoEvent event = (ClockDialInfoEvent) object;
            // A null body shows the error text. Otherwise the dial list opens only while
            // getDelayWhats() still holds the row id registered by startTimeOut, and the timeout
            // is stopped in both cases.
            if (event.getBody() == null) {
                ToastUtils.showShort(event.getErrorInfo());
            } else {
                if (getDelayWhats().contains(R.id.tv_clock_dial_settings)) {
                    ActivityUtils.startActivity(ClockDialListActivity.class);
                }
            }
            stopTimeOut(R.id.tv_clock_dial_settings);
        } else if (object instanceof HideItemEvent) {
            HideItemEvent hideItemEvent = (HideItemEvent) object;
            Log.e(TAG, "hideItemEvent:" + hideItemEvent.toString());
            showOrHideItem();
        }
    }

    private void showOrHideItem() {
        // Visibility follows the stored feature flags, so it can change whenever a HideItemEvent
        // arrives.
        mCardFind.setVisibility(MySPUtils.isSupportFindDevice() ? View.VISIBLE : View.GONE);
        mCardRemoteCamera.setVisibility(MySPUtils.isSupportRemoteCamera() ? View.VISIBLE : View.GONE);
    }

    private void checkShowContractItem() {
        if (!MySPUtils.isSupportSycContract()) {
            mLlDailyContract.setVisibility(View.GONE);
        } else {
            mLlDailyContract.setVisibility(View.VISIBLE);
        }
    }

    private void checkShowClockDial() {
        if (!MySPUtils.isSupportClockDialSettings()) {
            mLlClockDialSettings.setVisibility(View.GONE);
        } else {
            mLlClockDialSettings.setVisibility(View.VISIBLE);
        }
    }

    public void showOTAUpdateFeature() {
        // Null-checked in case the views are not bound yet; the cast means the hosting activity
        // must be a MenusActivity.
        if (mTvOTA != null) {
            mTvOTA.setShowDot(((MenusActivity) getLifecycleActivity()).isFindOtaNewVersion());
        }
    }
}
