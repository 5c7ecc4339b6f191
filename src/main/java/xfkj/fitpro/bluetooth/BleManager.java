package xfkj.fitpro.bluetooth;

import com.blankj.utilcode.util.StringUtils;

import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;

/** Keeps the link to the bound watch up: the reconnect check connects when it is down. */
public class BleManager {
    private static BleManager instance;

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /** True when the watch is connected; otherwise starts connecting to the bound watch, if there is one. */
    public boolean getConnetedBleState() {
        if (Constant.BleState == 1) {
            return true;
        }
        String mac = MySPUtils.getBluetoothAddress();
        if (!StringUtils.isEmpty(mac)) {
            if (Constant.mService == null) {
                Constant.mService = new BleService();
            }
            Constant.mService.connect(mac);
        }
        return false;
    }
}
