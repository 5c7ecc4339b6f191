package xfkj.fitpro.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

/** The phone's Bluetooth adapter and bonds. Some calls are hidden in Android's API and made by name. */
public class BleUtils {
    private static final String TAG = "BleUtils";

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    private static BluetoothDevice device(String mac) {
        return adapter() != null && BluetoothAdapter.checkBluetoothAddress(mac) ? adapter().getRemoteDevice(mac) : null;
    }

    /** Calls a method that Android's API hides, by its name. */
    public static void callHidden(Object target, String method) {
        try {
            target.getClass().getMethod(method).invoke(target);
        } catch (Exception e) {
            Log.e(TAG, method + " failed", e);
        }
    }

    /** Removes the phone's bond with the device. */
    public static void unpairDevice(String mac) {
        BluetoothDevice device = device(mac);
        if (device != null) {
            callHidden(device, "removeBond");
        }
    }

    public static boolean isOnbond(String mac) {
        BluetoothDevice device = device(mac);
        return device != null && device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public static boolean isEnable() {
        return adapter() != null && adapter().isEnabled();
    }

    /** The model name of the bound watch, as it last told it. */
    public static String getCurBleName() {
        return MySPUtils.getCacheBluetoothName(MySPUtils.getBluetoothAddress());
    }

    /** Drops what the system cached of the watch's services, so the next connection reads them anew. */
    public static void refreshBleAppFromSystem(Context context, String packageName) {
        if (Constant.mService != null) {
            Constant.mService.refresh();
        }
    }

    /** Stops any device discovery still running on the adapter. */
    public static void releaseAllScanClient() {
        if (isEnable()) {
            adapter().cancelDiscovery();
        }
    }

    /** Turns the adapter's LE-only mode on or off. */
    public static void setLeServiceEnable(boolean enable) {
        if (adapter() != null) {
            callHidden(adapter(), enable ? "enableBLE" : "disableBLE");
        }
    }
}
