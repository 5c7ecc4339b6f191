package xfkj.fitpro.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import xfkj.fitpro.bluetooth.BleManager;
import xfkj.fitpro.bluetooth.BleService;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;

/**
 * Stand-in for the watch: a device on the far side of the Bluetooth link, made of Robolectric's
 * Bluetooth shadows. It offers the watch's GATT service, answers each frame the app writes in the
 * protocol's own form (an ack DC 00 05 id 01 key ok 01, data DC len id 01 key vlen value) and keeps
 * what it was sent. As a JUnit rule it closes the app's link after each test.
 */
public class WatchStandIn extends ExternalResource {
    public static final String MAC = "C0:FF:EE:00:00:01";

    public String name = "FitWatch";
    public String version = "V1.0.0";
    public int battery = 80;
    public int platform = 1;
    /** Bits: find, camera, contacts, watch faces, weather, distance, more notifications. */
    public int features = 0x7F;
    /** False makes the watch refuse every setting. */
    public boolean acceptSettings = true;
    public int steps = 3456, meters = 2400, cal = 120, stepGoal = 5000;
    /** Last night's sleep in minutes. */
    public int deepSleep = 150, lightSleep = 260, awakeSleep = 25;
    /** Today's heart rates and temperatures (tenths of a degree), measured one an hour from 08:00. */
    public int[] hearts = {68, 74, 81, 77, 92, 70, 72};
    public int[] temps = {362, 364, 367, 365, 366};
    public int dialConfig = 0, dialAlgorithm = 0, dialWidth = 240, dialHeight = 240;

    /** Every frame the app wrote, in order. */
    public final List<byte[]> frames = new ArrayList<>();
    /** The notifications pushed to the watch. */
    public final List<Push> pushes = new ArrayList<>();
    public boolean bound;
    /** The watch face received whole, once the app finished sending it. */
    public byte[] dialFile;

    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private boolean realTime;
    private final ByteArrayOutputStream file = new ByteArrayOutputStream();
    private int lastPacket;

    public static class Push {
        /** 18 a ringing call, 17 any other notification. */
        public final int key;
        /** 0 a call, 1 an SMS. */
        public final int kind;
        public final String text;

        Push(int key, int kind, String text) {
            this.key = key;
            this.kind = kind;
            this.text = text;
        }
    }

    /** Binds the app to this watch and connects it through the app's own reconnect check. */
    public WatchStandIn connect() {
        bind();
        BleManager.getInstance().getConnetedBleState();
        idle();
        return this;
    }

    /** Puts the watch in reach, bonded with the phone, its address stored as the bound watch; no link yet. */
    public WatchStandIn bind() {
        after();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(MAC);
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName(name);
        shadow.setCreatedBond(true);
        shadow.setBondState(BluetoothDevice.BOND_BONDED);
        shadow.setGattConnectionInterceptor(this::onGatt);
        MySPUtils.setBluetoothAddress(MAC);
        return this;
    }

    /** The watch goes out of reach. */
    public void disconnect() {
        shadowOf(gatt).notifyDisconnection(MAC);
        idle();
    }

    /** The watch reports new step counts, as it does while real-time steps are on. */
    public void walk(int steps, int meters, int cal) {
        this.steps = steps;
        this.meters = meters;
        this.cal = cal;
        reportSteps();
        idle();
    }

    private void reportSteps() {
        if (realTime) {
            answer(21, 6, concat(int4(steps), int4(meters), int4(cal)));
        }
    }

    /** The watch's shutter is pressed (a photo, while the app's remote camera is open). */
    public void shutter() {
        answer(18, 12, new byte[]{1});
        idle();
    }

    /** The last frame the app wrote with this id and key (0 for the short frames), or null. */
    public byte[] last(int id, int key) {
        for (int i = frames.size() - 1; i >= 0; i--) {
            byte[] f = frames.get(i);
            if ((f[3] & 0xff) == id && key(f) == key) {
                return f;
            }
        }
        return null;
    }

    /** The value of that frame. */
    public byte[] lastValue(int id, int key) {
        byte[] f = last(id, key);
        return f == null ? null : Arrays.copyOfRange(f, 8, f.length);
    }

    public boolean isBonded() {
        return device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    protected void after() {
        if (Constant.mService != null) {
            Constant.mService.close();
        }
    }

    private void onGatt(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(BleService.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleService.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(BleService.NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(BleService.CCC_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                receive(c.getValue().clone());
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(MAC));
    }

    private void receive(byte[] f) {
        frames.add(f);
        int id = f[3] & 0xff;
        int key = key(f);
        byte[] v = Arrays.copyOfRange(f, Math.min(8, f.length), f.length);
        switch (id) {
            case 0x13:
            case 0x14:
            case 0x1D:
                bound = id == 0x13;
                ack(id, 0, true);
                break;
            case 0x18:
                byte[] n = name.getBytes(StandardCharsets.UTF_8);
                answer(0x18, 1, concat(new byte[]{(byte) battery, (byte) platform, (byte) features, (byte) n.length},
                        n, version.getBytes(StandardCharsets.UTF_8)));
                break;
            case 0x19:
                answer(0x19, 1, new byte[]{1, 1, 1});
                break;
            case 18:
                if (key == 17 || key == 18) {
                    pushes.add(new Push(key, v[0], new String(v, 1, v.length - 1, StandardCharsets.UTF_8)));
                } else if (key == 3 && acceptSettings) {
                    stepGoal = (int) u32(v, 0);
                }
                ack(18, key, acceptSettings);
                break;
            case 21:
                if (key == 6) {
                    realTime = v[0] == 1;
                    reportSteps();
                } else if (key == 1) {
                    answer(21, 1, concat(int4(today()), int4(steps), int4(meters), int4(cal)));
                } else if (key == 13) {
                    answer(21, 2, concat(int4(today()), int4(deepSleep), int4(lightSleep), int4(awakeSleep)));
                    answer(21, 3, measures(hearts));
                    answer(21, 4, measures(temps));
                }
                break;
            case 26:
                answer(26, key, int4(stepGoal));
                break;
            case 31:
                receiveDial(key, v);
                break;
            case 32:
                answer(32, key, key == 1 ? int2(1000 + lastPacket)
                        : concat(int4(dialConfig), new byte[]{(byte) dialAlgorithm}, int2(dialWidth), int2(dialHeight)));
                break;
        }
    }

    /** Start (2), packets (1: number, data, 16-bit sum of both) and finish (3: length, sum) of a watch face. */
    private void receiveDial(int key, byte[] v) {
        if (key == 2) {
            file.reset();
            lastPacket = 0;
            answer(31, 2, int2(1000));
        } else if (key == 1) {
            int sum = 0;
            for (int i = 0; i < v.length - 2; i++) {
                sum += v[i] & 0xff;
            }
            int number = (int) u32(new byte[]{0, 0, v[0], v[1]}, 0);
            if ((sum & 0xffff) == u32(new byte[]{0, 0, v[v.length - 2], v[v.length - 1]}, 0) && number == lastPacket + 1) {
                file.write(v, 2, v.length - 4);
                lastPacket = number;
                answer(31, 1, int2(1000 + number));
            }
        } else if (key == 3) {
            byte[] data = file.toByteArray();
            long sum = 0;
            for (byte b : data) {
                sum += b & 0xff;
            }
            boolean ok = u32(v, 0) == data.length && u32(v, 4) == sum;
            dialFile = ok ? data : null;
            answer(31, 3, int2(ok ? 2 : 1));
        }
    }

    private static int today() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
    }

    /** Each value after its time, packed as the app sets the watch's clock. */
    private static byte[] measures(int[] values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < values.length; i++) {
            int time = (now.get(Calendar.YEAR) - 2000) << 26 | (now.get(Calendar.MONTH) + 1) << 22
                    | now.get(Calendar.DAY_OF_MONTH) << 17 | (8 + i) << 12;
            out.write(int4(time), 0, 4);
            out.write(int2(values[i]), 0, 2);
        }
        return out.toByteArray();
    }

    private void ack(int id, int key, boolean ok) {
        send(new byte[]{(byte) 0xDC, 0, 5, (byte) id, 1, (byte) key, (byte) (ok ? 1 : 0), 1});
    }

    private void answer(int id, int key, byte[] value) {
        byte[] len = int2(value.length + 5);
        send(concat(new byte[]{(byte) 0xDC, len[0], len[1], (byte) id, 1, (byte) key}, int2(value.length), value));
    }

    private void send(byte[] frame) {
        BluetoothGatt to = gatt;
        new Handler(Looper.getMainLooper()).post(() -> {
            notify.setValue(frame);
            app.onCharacteristicChanged(to, notify, frame);
        });
    }

    private static int key(byte[] f) {
        return f.length > 5 ? f[5] & 0xff : 0;
    }

    private static long u32(byte[] b, int at) {
        return (b[at] & 0xffL) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static byte[] int2(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }
}
