/*
 * Requests the scan permissions this OS level needs, then starts an unfiltered LE scan and lists
 * each device once by address. Scan results go into mDevices and mAdapter together, so one list
 * position indexes both. Picking a device stops the scan and closes the current link if the
 * address differs from the saved one. It then saves the new address and calls getConnetedBleState
 * before finishing. The scan is also stopped in onDestroy.
 */
package xfkj.fitpro.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.bluetooth.BleManager;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;

/**
 * Looks for watches with Android's Bluetooth LE scanner and binds the one picked: its address
 * becomes the bound watch and the link connects to it (BleService sends the bind frame once the
 * watch is ready).
 */
public class MiBandReaderActivity extends NewBaseActivity {
    /**
     * Parallel to the adapter's rows: row i shows mDevices.get(i).
     */
    private final List<BluetoothDevice> mDevices = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTvScanState;
    private BluetoothLeScanner mScanner;

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            addDevice(result.getDevice());
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                addDevice(result.getDevice());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // errorCode is the scanner's failure code, shown as is.
            mTvScanState.setText(getString(R.string.scan_failed, errorCode));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_mi_band_reader;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.scan_device);
        mTvScanState = findViewById(R.id.tv_scan_state);
        ListView list = findViewById(R.id.lv_devices);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> bind(mDevices.get(position)));
        // From API 31 scanning and connecting need the two Bluetooth permissions; earlier versions
        // need fine location to get LE scan results.
        String[] permissions = Build.VERSION.SDK_INT >= 31
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        PermissionUtils.permission(permissions).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                startScan();
            }

            @Override
            public void onDenied() {
                mTvScanState.setText(R.string.permission_refuse_tips);
            }
        }).request();
    }

    @Override
    public void initListener() {
    }

    private void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter or Bluetooth switched off, no scan starts and nothing retries later.
        if (adapter == null || !adapter.isEnabled()) {
            mTvScanState.setText(R.string.bluetooth_off);
            return;
        }
        // A non-null mScanner marks a running scan, so stopScan acts only once.
        mScanner = adapter.getBluetoothLeScanner();
        mScanner.startScan(mScanCallback);
        mTvScanState.setText(R.string.scanning);
    }

    private void stopScan() {
        if (mScanner != null) {
            mScanner.stopScan(mScanCallback);
            mScanner = null;
        }
    }

    private void addDevice(BluetoothDevice device) {
        // The address check keeps one row per device, since a scan reports the same device
        // repeatedly. Names are not compared.
        for (BluetoothDevice known : mDevices) {
            if (known.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        mDevices.add(device);
        String name = device.getName();
        // A device without an advertised name shows "?" above its address.
        mAdapter.add((StringUtils.isEmpty(name) ? "?" : name) + "\n" + device.getAddress());
    }

    private void bind(BluetoothDevice device) {
        stopScan();
        String mac = device.getAddress();
        // Only a different watch closes the current link; picking the bound watch again leaves it
        // open.
        if (Constant.mService != null && !mac.equals(MySPUtils.getBluetoothAddress())) {
            Constant.mService.close();
        }
        MySPUtils.setBluetoothAddress(mac);
        // This runs after setBluetoothAddress, so the new address is already stored.
        BleManager.getInstance().getConnetedBleState();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping here also covers leaving the screen without picking a device.
        stopScan();
        super.onDestroy();
    }
}
