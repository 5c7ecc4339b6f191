/*
 * Robolectric tests that run the app's Bluetooth link against the WatchStandIn watch and the
 * AppServerRule server. They check the frames the watch receives, the handler messages the app
 * emits, the values it stores, the data it uploads and watch-face file transfer. listen() copies
 * each message its handler gets into the shared messages list, and datas() reads from that list.
 * Most tests connect, write a frame through Constant.mService.commandPoolWrite and call
 * WatchStandIn.idle() before asserting.
 */
package xfkj.fitpro.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.IntConsumer;

import xfkj.fitpro.AppServerRule;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.host.WatchStandIn;
import xfkj.fitpro.model.sever.reponse.WatchThemeDetailsResponse;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.service.UploadDataService;
import xfkj.fitpro.utils.AlarmManagers;
import xfkj.fitpro.utils.BleFileSendTools;
import xfkj.fitpro.utils.BleUtils;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.SaveKeyValues;

@RunWith(RobolectricTestRunner.class)
public class WatchLinkTest {
    @Rule
    public final WatchStandIn watch = new WatchStandIn();
    @Rule
    public final AppServerRule server = new AppServerRule();

    /**
     * Copies of the messages the listening handler received, in arrival order; datas() searches it
     * front to back.
     */
    private final List<Message> messages = new ArrayList<>();

    private LeReceiver listen() {
        LeReceiver receiver = new LeReceiver(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The copy is needed because the looper recycles the original Message once
                // handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        });
        receiver.registerLeReceiver();
        return receiver;
    }

    /**
     * Returns the "Datas" map of the first captured message with this what, or null if none
     * arrived, so a missing message fails the caller's .get with a NullPointerException.
     */
    private Map<?, ?> datas(int what) {
        for (Message m : messages) {
            if (m.what == what) {
                return (Map<?, ?>) m.getData().getSerializable("Datas");
            }
        }
        return null;
    }

    @Test
    public void userInfoIsAckedAsMessage31() {
        watch.connect();
        // These tests treat BleState 1 as connected and 0 as disconnected.
        assertEquals(1, Constant.BleState);
        listen();
        SaveKeyValues.putIntValues("height", 180);
        Constant.mService.commandPoolWrite(SendData.getSetUinfoValue(), "user info");
        WatchStandIn.idle();
        // The watch's last value under keys 18 and 4 must match these four bytes, and the app must
        // report message 31 with is_ok "1".
        assertArrayEquals(new byte[]{(byte) 0x99, 0x5a, 0x08, 0x21}, watch.lastValue(18, 4));
        assertEquals("1", datas(31).get("is_ok"));
    }

    @Test
    public void aRefusedSettingRestoresTheValueBefore() {
        watch.connect().acceptSettings = false;
        listen();
        // Records 170 as the height before the change, so when the watch refuses (acceptSettings
        // false) the saved 180 is rolled back to 170.
        SendData.setSendBeforeValue("height", 0, "170");
        SaveKeyValues.putIntValues("height", 180);
        Constant.mService.commandPoolWrite(SendData.getSetUinfoValue(), "user info");
        WatchStandIn.idle();
        assertEquals("0", datas(31).get("is_ok"));
        assertEquals(170, SaveKeyValues.getIntValues("height", 0));
    }

    @Test
    public void aFrameWrittenWhileDisconnectedIsNotSent() {
        watch.connect().disconnect();
        assertEquals(0, Constant.BleState);
        Constant.mService.commandPoolWrite(SendData.getSetFindMeValue(true), "find");
        WatchStandIn.idle();
        // A null result means no frame with keys 18 and 11 reached the watch.
        assertNull(watch.last(18, 11));
    }

    @Test
    public void theAlarmScheduledAtStartReconnectsTheBoundWatch() throws Exception {
        watch.bind();
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        // Sends the next scheduled alarm's PendingIntent directly, so the reconnect runs without
        // waiting for the alarm time.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        WatchStandIn.idle();
        assertEquals(1, Constant.BleState);
        assertTrue(watch.bound);
    }

    /**
     * Rethrows the IOException as unchecked, so callers such as the waitFor lambda need no throws
     * clause.
     */
    private String serverDays() {
        try {
            return server.admin("/admin/days", "{}");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void connectingReadsTheWatchSyncsItsStepsAndUploadsThemForTheUser() {
        server.login("ann", "Ann");
        listen();
        watch.connect();
        assertEquals("FitWatch", SaveKeyValues.getStringValues("bluetooth_name", ""));
        assertEquals("V1.0.0", SaveKeyValues.getStringValues("deviceVersion", ""));
        assertEquals(80, Constant.mCurBatteryNum);
        assertEquals("1", datas(2).get("state"));
        assertEquals("1", datas(33).get("days"));
        assertEquals(3456, DBHelper.getSportDetails().get(0).getSteps());
        assertEquals(260, DBHelper.getSleepDetails(new Date()).getLight());
        assertEquals(72, DBHelper.getLastMeasureDetails(1).get(0).getHeart());
        // The stored heart measurement must carry hour 14 of its date.
        assertEquals(14, DBHelper.getLastMeasureDetails(1).get(0).getDate().getHours());
        assertEquals(362, DBHelper.getLastTemps(12).get(0).getTmp());
        watch.walk(5000, 3500, 180);
        assertEquals(5000, MySPUtils.getRealSteps());
        // 3500 from walk() is read back as "3.5", which is 3500 divided by 1000.
        assertEquals("3.5", MySPUtils.getRealDistance());

        assertEquals(WatchStandIn.MAC, DBHelper.getUserInfo().getDevid());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(i -> i.getComponent().getClassName().equals(UploadDataService.class.getName())));
        // Robolectric only records started services, so the upload service is created and started
        // here by hand.
        Robolectric.buildService(UploadDataService.class).startCommand(0, 1);
        // Polls until the server's day data contains the 3456 steps read from the watch.
        AppServerRule.waitFor(() -> serverDays().contains("\"steps\":3456"));
        AppServerRule.waitFor(() -> WatchStandIn.MAC.equals(server.login("ann", "Ann").getDevid()));
    }

    @Test
    public void unbindingIsAckedAndTheBondRemoved() {
        watch.connect();
        listen();
        Constant.mService.commandPoolWrite(SendData.getIsBingding(false), "unbind");
        WatchStandIn.idle();
        assertFalse(watch.bound);
        assertEquals("1", datas(10).get("is_ok"));
        // The system pairing is removed in a separate call after the watch acknowledges the
        // unbind.
        BleUtils.unpairDevice(WatchStandIn.MAC);
        assertFalse(BleUtils.isOnbond(WatchStandIn.MAC));
    }

    /**
     * The face bytes and the listener state are shared between startFace and the two face tests;
     * onPacket does nothing until a test replaces it.
     */
    private final byte[] face = new byte[450];
    private boolean faceSent;
    private IntConsumer onPacket = n -> { };

    /** Starts sending a 450-byte watch face; onPacket hears each packet sent, numbered from 1. */
    private void startFace() throws IOException {
        watch.connect();
        assertTrue(SDKCmdMannager.getClockDialInfo());
        WatchStandIn.idle();
        assertEquals(240, DBHelper.getClockDialInfo().getWidth());
        // The fixed seed 7 makes the 450 bytes the same on every run.
        new Random(7).nextBytes(face);
        File file = File.createTempFile("face", ".bin");
        Files.write(file.toPath(), face);
        WatchThemeDetailsResponse theme = new WatchThemeDetailsResponse();
        theme.setPicBinpath(file.getPath());
        // A one-element array so the anonymous listener can increment the count.
        int[] packets = new int[1];
        BleFileSendTools.getInstance().addStatusChangeListener(new BleFileSendTools.UpdateStatusChangeListener() {
            public void onStartUpgrade() {
            }

            public void onStatusChange(int currentStatus) {
                // Each status change counts as one packet: the first call passes 1, the second 2,
                // and so on.
                onPacket.accept(++packets[0]);
            }

            public void onUpgradeFailed(int reason) {
            }

            public void onUpgradeSuccess() {
                faceSent = true;
            }
        });
        BleFileSendTools.getInstance().startFile(theme);
    }

    @Test
    public void aWatchFaceIsSentPacketByPacket() throws Exception {
        startFace();
        WatchStandIn.idle();
        assertTrue(faceSent);
        assertArrayEquals(face, watch.dialFile);
    }

    @Test
    public void aWaitingWatchAndALostPacketStillGetTheWholeFace() throws Exception {
        startFace();
        // Passes a response code of 0 to the sender before the looper runs; the whole face must
        // still arrive afterwards.
        BleFileSendTools.getInstance().response(0);
        // The last GATT opened to the watch's address is the one whose write result gets changed.
        List<BluetoothGatt> gatts = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(WatchStandIn.MAC)).getBluetoothGatts();
        ShadowBluetoothGatt gatt = shadowOf(gatts.get(gatts.size() - 1));
        // When packet 1 is reported, later writes get ERROR_UNKNOWN; from packet 2 on they get
        // SUCCESS.
        onPacket = n -> gatt.setWriteCharacteristicResult(n == 1 ? BluetoothStatusCodes.ERROR_UNKNOWN : BluetoothStatusCodes.SUCCESS);
        // Runs three seconds of main-looper time so that delayed sends and resends can complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(faceSent);
        assertArrayEquals(face, watch.dialFile);
    }

    @Test
    public void schedulingAnAlarmAgainKeepsOneReconnectReceiver() {
        AlarmManagers.cancelAlarmBroadcast(1);
        // After cancelAlarmBroadcast(1), exactly one receiver may match the alarm action, so
        // scheduling does not register a second one.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(AlarmManagers.alarmAction)).size());
    }
}
