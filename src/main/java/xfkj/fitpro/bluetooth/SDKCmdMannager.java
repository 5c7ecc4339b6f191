package xfkj.fitpro.bluetooth;

import xfkj.fitpro.utils.Constant;

/** Commands to the watch for the screens. */
public class SDKCmdMannager {

    public static boolean isConnected() {
        return Constant.BleState == 1 && Constant.mService != null;
    }

    /** Asks the watch for its watch-face info; the answer comes as a ClockDialInfoEvent. False when not connected. */
    public static boolean getClockDialInfo() {
        if (!isConnected()) {
            return false;
        }
        Constant.mService.commandPoolWrite(SendData.getDialClockInfo(), "read clock dial info");
        return true;
    }

    public static void setTempUnite(byte[] frame) {
        if (isConnected()) {
            Constant.mService.commandPoolWrite(frame, "set temperature unit");
        }
    }
}
