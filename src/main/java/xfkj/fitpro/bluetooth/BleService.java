/*
 * Keeps one GATT connection to the watch and turns its traffic into app data. Every callback from
 * Android is moved onto Constant.mHandler and ignored unless its gatt is the current mGatt, so a
 * closed connection's events do nothing. Connecting goes from connect through service discovery
 * and turning notifications on to onReady, which marks the link up and queues the start-up
 * commands. Frames leave the queue one at a time, each after the previous write's callback.
 * Notified bytes are joined into frames by onNotified, and onFrame dispatches them by id and key
 * to storage, broadcasts or events.
 */
package xfkj.fitpro.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.event.ClockDialInfoEvent;
import xfkj.fitpro.event.HideItemEvent;
import xfkj.fitpro.event.ShowClockDialEvent;
import xfkj.fitpro.event.ShowContractEvent;
import xfkj.fitpro.model.DeviceHardInfoModel;
import xfkj.fitpro.model.MeasureDetailsModel;
import xfkj.fitpro.model.SleepDetailsModel;
import xfkj.fitpro.model.SportDetailsModel;
import xfkj.fitpro.model.TempModel;
import xfkj.fitpro.model.sever.body.ClockDialInfoBody;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.BleFileSendTools;
import xfkj.fitpro.utils.BleUtils;
import xfkj.fitpro.utils.CommonUtils;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.EventBusUtils;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.NumberUtils;
import xfkj.fitpro.utils.SaveKeyValues;
import xfkj.fitpro.utils.UploadRealStepsHelper;

/**
 * The link to the bound watch, held in Constant.mService. It connects over GATT, writes the queued
 * frames one at a time to the watch's write characteristic and reads what the watch notifies.
 * The watch answers in frames headed 0xDC: an ack as SendData.getReturnAck builds it
 * (DC 00 05 id 01 key ok 01, ok 1 or 0), data as DC len(2) id 01 key vlen(2) value. What it
 * answers is stored here and broadcast to the screens' LeReceivers. Asked for the day's health data
 * (21/13), the watch answers with sleep (21/2), heart rates (21/3) and temperatures (21/4).
 */
public class BleService {
    private static final String TAG = "BleService";
    /**
     * Every broadcast carries this action, limited to the app's own package, with the extras what
     * (a LeReceiver.MSG_ code) and Datas (a HashMap of strings).
     */
    public static final String ACTION_WATCH = "xfkj.fitpro.ACTION_WATCH";
    public static final UUID SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WRITE_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIFY_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * The standard descriptor that switches notifications of the notify characteristic on.
     */
    public static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Non-null from connect until close or the disconnect callback; callbacks compare their gatt
     * against it to drop those of an older connection.
     */
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mWrite;
    /**
     * Frames waiting to go out; mWriting is true while one frame is with the stack and its write
     * callback has not yet come, since GATT takes one write at a time.
     */
    private final ArrayDeque<byte[]> mQueue = new ArrayDeque<>();
    private boolean mWriting;
    /**
     * Bytes received but not yet a whole frame; kept across notifications because one frame can
     * span several.
     */
    private final ByteArrayOutputStream mIncoming = new ByteArrayOutputStream();

    /** Starts connecting to the watch at mac, unless a connection to it is already up or on its way. */
    public synchronized boolean connect(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return false;
        }
        // Same watch: an open or pending connection is kept and reported as success, so repeated
        // reconnect checks do not restart it; another address closes the old one first.
        if (mGatt != null && mGatt.getDevice().getAddress().equals(mac)) {
            return true;
        }
        close();
        // autoConnect false asks for a direct attempt; the outcome arrives in mCallback.
        mGatt = adapter.getRemoteDevice(mac).connectGatt(MyApplication.getContext(), false, mCallback);
        return mGatt != null;
    }

    public synchronized void commandPoolWrite(byte[] frame, String desc) {
        // Frames are dropped, not kept, while the link is down; the queue only fills once onReady
        // has set BleState to 1.
        if (Constant.BleState != 1 || mGatt == null) {
            Log.i(TAG, "not connected, not sent: " + desc);
            return;
        }
        Log.i(TAG, "queued: " + desc);
        mQueue.add(frame);
        writeNext();
    }

    /** Watch-face files go through the same queue; BleFileSendTools sends the next packet on its ack. */
    public void commandPoolWriteClockDial(byte[] frame, String desc) {
        commandPoolWrite(frame, desc);
    }

    public synchronized void close() {
        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
        }
        mQueue.clear();
        mWriting = false;
        mIncoming.reset();
        // Broadcast only on a real change, so closing an idle link sends the screens no state 0.
        if (Constant.BleState != 0) {
            Constant.BleState = 0;
            broadcast(LeReceiver.MSG_STATE, "state", "0");
        }
    }

    /** Drops the system's cache of the watch's services (a hidden call of BluetoothGatt). */
    public synchronized void refresh() {
        if (mGatt != null) {
            BleUtils.callHidden(mGatt, "refresh");
        }
    }

    private synchronized void writeNext() {
        // Nothing goes out before onReady sets mWrite, and nothing while a write is in flight.
        if (mWriting || mQueue.isEmpty() || mWrite == null) {
            return;
        }
        mWriting = true;
        mWrite.setValue(mQueue.poll());
        // On a refusal no write callback comes, so mWriting is cleared here; the refused frame has
        // left the queue, and the rest waits for the next commandPoolWrite to call writeNext.
        if (!mGatt.writeCharacteristic(mWrite)) {
            mWriting = false;
            Log.e(TAG, "write refused");
        }
    }

    private synchronized void onWritten() {
        mWriting = false;
        writeNext();
    }

    private synchronized void onReady(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        // mWrite is set before any command is queued, so the first write below can start at once.
        mWrite = service.getCharacteristic(WRITE_UUID);
        // BleState goes to 1 before the commands because commandPoolWrite drops frames while it is
        // not 1.
        Constant.BleState = 1;
        broadcast(LeReceiver.MSG_STATE, "state", "1");
        // Sent in the order queued, one frame per write callback: bind first, then the clock, the
        // two info requests, real-time steps and the two syncs.
        commandPoolWrite(SendData.getIsBingding(true), "bind");
        String mac = gatt.getDevice().getAddress();
        if (CommonUtils.isChangeBleDevice(mac)) {
            // The bound watch becomes the logged-in user's device, here and at the server.
            QueryDataReponse user = DBHelper.getUserInfo();
            user.setDevid(mac);
            DBHelper.getUserInfoDao().update(user);
            HttpHelper.getInstance().updateDevid(mac);
        }
        commandPoolWrite(SendData.getSetTimesValue(), "set time");
        commandPoolWrite(SendData.getDeviceSetInfo(1), "device info");
        commandPoolWrite(SendData.getDeviceSetInfo(2), "hardware info");
        commandPoolWrite(SendData.getTurnOnRealTimeStep(true), "real-time steps on");
        commandPoolWrite(SendData.getSportKeyGet(true), "sync steps");
        commandPoolWrite(SendData.getSportKeyDayGet(true), "sync sleep, heart rate and temperature");
    }

    private synchronized void onDisconnected() {
        // The link is already down; close frees the GATT client, and with mGatt null the next
        // connect opens a new one.
        mGatt.close();
        mGatt = null;
        mQueue.clear();
        mWriting = false;
        mIncoming.reset();
        Constant.BleState = 0;
        broadcast(LeReceiver.MSG_STATE, "state", "0");
    }

    /** Collects notified bytes and hands on each whole frame: its length field counts the bytes after it. */
    private void onNotified(byte[] bytes) {
        mIncoming.write(bytes, 0, bytes.length);
        byte[] all = mIncoming.toByteArray();
        int pos = 0;
        // A frame is 3 header bytes (0xDC and a big-endian length) plus that many bytes. Example:
        // DC 00 05 and 5 more is 8 bytes; with only 6 buffered the loop stops and all 6 wait for
        // the next notification.
        while (all.length - pos >= 3 && all.length - pos >= 3 + u16(all, pos + 1)) {
            int end = pos + 3 + u16(all, pos + 1);
            // A whole frame with any other first byte is stepped over by its length, not
            // dispatched.
            if (all[pos] == (byte) 0xDC) {
                onFrame(Arrays.copyOfRange(all, pos, end));
            }
            pos = end;
        }
        // Only the unfinished tail stays buffered.
        mIncoming.reset();
        mIncoming.write(all, pos, all.length - pos);
    }

    private void onFrame(byte[] f) {
        int id = f[3] & 0xff;
        int key = f.length > 5 ? f[5] & 0xff : 0;
        // Length 5 is the ack layout, whose ok byte sits at index 6.
        if (u16(f, 1) == 5) {
            onAck(id, key, f[6] != 0);
            return;
        }
        // Data frames hold the value length at 6 and 7 and the value from 8. Example: DC 00 09 1A
        // 01 02 00 04 and four bytes is id 26, key 2, a 4-byte value read below as the step count.
        byte[] v = Arrays.copyOfRange(f, 8, 8 + u16(f, 6));
        if (id == 0x18) {
            onDeviceInfo(v);
        } else if (id == 0x19) {
            // Three single bytes, stored as decimal text under the bound watch's address.
            DBHelper.saveDeviceHardInfo(new DeviceHardInfoModel(MySPUtils.getBluetoothAddress(), v[0] + "", v[1] + "", v[2] + ""));
        } else if (id == 26 && key == 2) {
            SaveKeyValues.putIntValues("step", (int) u32(v, 0));
        } else if (id == 21 && key == 6) {
            // Three big-endian 32-bit counts; metres are passed on as kilometres, e.g. 1234 m as
            // 1.234 given to keepPrecision with 2 decimals.
            int steps = (int) u32(v, 0), meters = (int) u32(v, 4), cal = (int) u32(v, 8);
            MySPUtils.setRealSteps(steps, NumberUtils.keepPrecision(meters / 1000f, 2) + "", cal);
            UploadRealStepsHelper.uploadRealSteps(steps, cal, meters);
        } else if (id == 18 && key == 12) {
            broadcast(LeReceiver.MSG_SHUTTER, "shutter", "1");
        } else if (id == 21 && (key == 1 || key == 2)) {
            onDays(key, v);
        } else if (id == 21 && (key == 3 || key == 4)) {
            onMeasures(key, v);
        } else if (id == 31 || (id == 32 && key == 1)) {
            // Both carry a 16-bit value that BleFileSendTools takes as the watch's answer to the
            // last file packet.
            BleFileSendTools.getInstance().response(u16(v, 0));
        } else if (id == 32 && key == 2) {
            // Watch-face info: a 32-bit value, one byte and two 16-bit values, at offsets 0, 4, 5
            // and 7.
            ClockDialInfoBody body = new ClockDialInfoBody(null, (int) u32(v, 0), v[4], u16(v, 5), u16(v, 7));
            DBHelper.saveClockDialInfo(body);
            EventBusUtils.post(new ClockDialInfoEvent(body, null));
        }
    }

    /** A setting's ack goes to the screens; not those of the clock (key 1) and the pushes (17, 18) the app sends by itself. */
    private void onAck(int id, int key, boolean ok) {
        // Acks of id 18 answer settings; a refusal has SendData.returnBeforeValue restore the
        // value held before the setting.
        if (id == 18 && key != 1 && key != 17 && key != 18) {
            if (!ok) {
                SendData.returnBeforeValue();
            } else {
                // Taken: nothing is left to restore when a later setting is refused.
                SaveKeyValues.removeKeyForValues("p_keys");
            }
            HashMap<String, String> datas = new HashMap<>();
            datas.put("key", key + "");
            datas.put("is_ok", ok ? "1" : "0");
            // The step goal (key 3) has its own message; the other settings share MSG_SETTING.
            broadcast(key == 3 ? LeReceiver.MSG_STEP_GOAL : LeReceiver.MSG_SETTING, datas);
        } else if (id == 0x14) {
            broadcast(LeReceiver.MSG_UNBIND, "is_ok", ok ? "1" : "0");
        } else if (id == 0x1D) {
            broadcast(LeReceiver.MSG_DISMISS, "is_ok", ok ? "1" : "0");
        }
    }

    /** battery, platform, feature bits, name length, name, version. */
    private void onDeviceInfo(byte[] v) {
        // Example: a name length of 4 in v[3] puts the name at 4 to 7, and the version runs from 8
        // to the end.
        int flags = v[2];
        String name = new String(v, 4, v[3], StandardCharsets.UTF_8);
        String version = new String(v, 4 + v[3], v.length - 4 - v[3], StandardCharsets.UTF_8);
        Constant.mCurBatteryNum = v[0];
        MySPUtils.setPlarmType(v[1]);
        // Bits 1, 2, 4 up to 64 become seven flags in that order; bit 128 is not read.
        MySPUtils.setDeviceFeatures((flags & 1) != 0, (flags & 2) != 0, (flags & 4) != 0, (flags & 8) != 0,
                (flags & 16) != 0, (flags & 32) != 0, (flags & 64) != 0);
        MySPUtils.setCacheBluetoothName(MySPUtils.getBluetoothAddress(), name);
        SaveKeyValues.putStringValues("bluetooth_name", name);
        SaveKeyValues.putStringValues("deviceVersion", version);
        broadcast(LeReceiver.MSG_REFRESH, "battery", v[0] + "");
        EventBusUtils.post(new HideItemEvent());
        EventBusUtils.post(new ShowContractEvent());
        EventBusUtils.post(new ShowClockDialEvent());
    }

    /**
     * Records of 16 bytes, yyyymmdd and three numbers: key 1 a day's steps, metres and kcal; key 2
     * the sleep of the night that ended that morning, deep, light and awake minutes.
     */
    private void onDays(int key, byte[] v) {
        List<SportDetailsModel> days = new ArrayList<>();
        List<SleepDetailsModel> nights = new ArrayList<>();
        for (int i = 0; i + 16 <= v.length; i += 16) {
            long day = u32(v, i);
            // The yyyymmdd number is split by division: /10000 gives the year, /100 % 100 the
            // month, % 100 the day; the time is midnight.
            Date date = date((int) day / 10000, (int) day / 100 % 100, (int) day % 100, 0, 0, 0);
            int a = (int) u32(v, i + 4), b = (int) u32(v, i + 8), c = (int) u32(v, i + 12);
            if (key == 1) {
                days.add(new SportDetailsModel(day, date, a, b, c));
            } else {
                nights.add(new SleepDetailsModel(day, date, a, b, c));
            }
        }
        // Sleep ends here; only steps (key 1) finish the sync: they are saved, reported as done
        // and uploaded.
        if (key == 2) {
            DBHelper.saveSleepDetails(nights);
            broadcast(LeReceiver.MSG_HEALTH_DATA, "sleep", nights.size() + "");
            return;
        }
        DBHelper.saveSportDetails(days);
        broadcast(LeReceiver.MSG_SYNC_DONE, "days", days.size() + "");
        CommonUtils.uploadData();
    }

    /**
     * Measurements of 6 bytes: the time, packed as the clock SendData.getSetTimesValue sets, and the
     * value: key 3 a heart rate (beats a minute), key 4 a temperature (tenths of a degree Celsius).
     */
    private void onMeasures(int key, byte[] v) {
        List<MeasureDetailsModel> hearts = new ArrayList<>();
        List<TempModel> temps = new ArrayList<>();
        for (int i = 0; i + 6 <= v.length; i += 6) {
            long t = u32(v, i);
            // Bits from the top: 6 for years since 2000, 4 for the month, 5 the day, 5 the hour, 6
            // the minute and 6 the second, 32 in all.
            Date time = date((int) (t >> 26) + 2000, (int) (t >> 22 & 15), (int) (t >> 17 & 31),
                    (int) (t >> 12 & 31), (int) (t >> 6 & 63), (int) (t & 63));
            if (key == 3) {
                // The time in milliseconds is the record's first value, ahead of the 16-bit
                // reading.
                hearts.add(new MeasureDetailsModel(time.getTime(), time, u16(v, i + 4)));
            } else {
                temps.add(new TempModel(time.getTime(), time, u16(v, i + 4)));
            }
        }
        // Both lists are saved each time; one of them is empty.
        DBHelper.saveMeasureDetails(hearts);
        DBHelper.saveTemps(temps);
        // The count is the number of whole 6-byte records, v.length / 6.
        broadcast(LeReceiver.MSG_HEALTH_DATA, key == 3 ? "heart" : "temp", v.length / 6 + "");
    }

    /** month 1 to 12. */
    private static Date date(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        // clear zeroes the milliseconds too, so one reading always gives the same Date.
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        return c.getTime();
    }

    private static int u16(byte[] b, int at) {
        // Big-endian: the first byte is the high one, e.g. 01 2C is 300.
        return (b[at] & 0xff) << 8 | (b[at + 1] & 0xff);
    }

    private static long u32(byte[] b, int at) {
        // Big-endian as well: 00 00 01 2C is 300.
        return (long) u16(b, at) << 16 | u16(b, at + 2);
    }

    private void broadcast(int what, String key, String value) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put(key, value);
        broadcast(what, datas);
    }

    private void broadcast(int what, HashMap<String, String> datas) {
        Intent intent = new Intent(ACTION_WATCH).setPackage(MyApplication.getContext().getPackageName());
        intent.putExtra("what", what);
        intent.putExtra("Datas", datas);
        MyApplication.getContext().sendBroadcast(intent);
    }

    /** Android calls back on its own thread; each step is taken on the main thread, in order. */
    private final BluetoothGattCallback mCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Posting keeps the steps in order and serial with the synchronized methods and the
            // app's other main-thread code.
            Constant.mHandler.post(() -> {
                if (gatt != mGatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Services must be found before notifications and writes can be set up.
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    onDisconnected();
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Constant.mHandler.post(() -> {
                // A stale connection or a watch without the service stops here, and onReady is not
                // reached.
                BluetoothGattService service = gatt == mGatt ? gatt.getService(SERVICE_UUID) : null;
                if (service == null) {
                    return;
                }
                BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
                gatt.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor ccc = notify.getDescriptor(CCC_UUID);
                ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // This write's callback, onDescriptorWrite, is what marks the link ready.
                gatt.writeDescriptor(ccc);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Constant.mHandler.post(() -> {
                // Only a successful write makes the link ready; otherwise BleState stays 0.
                if (gatt == mGatt && status == BluetoothGatt.GATT_SUCCESS) {
                    onReady(gatt);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Constant.mHandler.post(() -> {
                if (gatt == mGatt) {
                    onWritten();
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Copied at once, because the characteristic's value can change before the posted step
            // runs.
            byte[] value = characteristic.getValue().clone();
            Constant.mHandler.post(() -> {
                if (gatt == mGatt) {
                    onNotified(value);
                }
            });
        }
    };
}
