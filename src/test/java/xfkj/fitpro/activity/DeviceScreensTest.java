package xfkj.fitpro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.FileIOUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.bluetooth.le.ScanResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;

import xfkj.fitpro.AppServerRule;
import xfkj.fitpro.R;
import xfkj.fitpro.activity.clockDial.ClockDialListActivity;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.host.WatchStandIn;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.PathUtils;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    @Rule
    public final WatchStandIn watch = new WatchStandIn();
    @Rule
    public final AppServerRule server = new AppServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aScannedWatchIsBoundWhenPicked() {
        watch.bind();
        // Clears the stored watch address, so the assertion below can only pass through this pick.
        MySPUtils.setBluetoothAddress("");
        // The scan and connect permissions are granted so the reader is not stopped by a
        // permission check.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(adapter.getRemoteDevice(WatchStandIn.MAC), null, -50, 0));
        Activity reader = Robolectric.buildActivity(MiBandReaderActivity.class).setup().get();
        shadowOf((ListView) reader.findViewById(R.id.lv_devices)).performItemClick(0);
        WatchStandIn.idle();
        assertEquals(WatchStandIn.MAC, MySPUtils.getBluetoothAddress());
        assertTrue(watch.bound);
        assertTrue(reader.isFinishing());
    }

    private Activity openDials() {
        watch.connect();
        // The dial info is fetched first, so the list screen has the watch's dial size and
        // settings when it opens.
        SDKCmdMannager.getClockDialInfo();
        WatchStandIn.idle();
        Activity dials = Robolectric.buildActivity(ClockDialListActivity.class).setup().get();
        // The list fills from the server, so the test waits for at least one entry.
        AppServerRule.waitFor(() -> ((ListView) dials.findViewById(R.id.lv_dials)).getCount() > 0);
        return dials;
    }

    private void send(Runnable click) {
        // Clearing the last received file makes the wait end only on the file this click sends.
        watch.dialFile = null;
        click.run();
        AppServerRule.waitFor(() -> watch.dialFile != null);
    }

    @Test
    public void aServerFaceReachesTheWatchWhole() throws IOException {
        Activity dials = openDials();
        send(() -> shadowOf((ListView) dials.findViewById(R.id.lv_dials)).performItemClick(1));
        // The face at list position 1 must reach the watch byte for byte as stored in the data
        // file.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/dial_240x240_digits.bin")), watch.dialFile);
        assertEquals(0, watch.lastValue(31, 2)[1]);
        // The progress bar reads 1000 once the transfer is done.
        assertEquals(1000, ((ProgressBar) dials.findViewById(R.id.pb_dial)).getProgress());
        // No picture is picked: there is no custom face to send.
        assertFalse(dials.findViewById(R.id.btn_send_dial).isEnabled());
    }

    @Test
    public void theUsersPictureReachesTheWatchWithTheFontInTheDialsOrder() throws IOException {
        // The watch reports an 80 by 160 dial, and the picture is scaled to it, as the 80-pixel
        // width checked below shows.
        watch.dialWidth = 80;
        watch.dialHeight = 160;
        Activity dials = openDials();
        dials.findViewById(R.id.btn_pick_picture).performClick();
        // Picking opens PictureSelector; the test supplies the picker's answer itself below.
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());

        // A plain green 48 by 40 picture makes the scaling easy to check: it must come out 80 wide
        // and still green at (3, 3).
        Bitmap picture = Bitmap.createBitmap(48, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        File png = new File(app.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setCutPath(png.getPath());
        // Delivers the picture as the picker's cropped result.
        shadowOf(dials).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        send(dials.findViewById(R.id.btn_send_dial)::performClick);

        byte[] image = FileIOUtils.readFile2BytesByStream(PathUtils.getOtherDir() + "clock_dial.bmp");
        byte[] font = Files.readAllBytes(Paths.get("stubs/data/font_80x160.bin"));
        // With the dial settings from openDials, the file is the font followed by the picture.
        assertArrayEquals(font, Arrays.copyOf(watch.dialFile, font.length));
        assertArrayEquals(image, Arrays.copyOfRange(watch.dialFile, font.length, watch.dialFile.length));
        assertEquals(1, watch.lastValue(31, 2)[1]);
        // Decodes the picture part of the file to check its scaled width and kept colour.
        Bitmap onWatch = BitmapFactory.decodeByteArray(watch.dialFile, font.length, image.length);
        assertEquals(80, onWatch.getWidth());
        assertEquals(Color.GREEN, onWatch.getPixel(3, 3));

        // With algorithm 1 the picture must come first and the font after it; fetching the dial
        // info again lets the app see the change.
        watch.dialAlgorithm = 1;
        SDKCmdMannager.getClockDialInfo();
        WatchStandIn.idle();
        send(dials.findViewById(R.id.btn_send_dial)::performClick);
        assertArrayEquals(image, Arrays.copyOf(watch.dialFile, image.length));
        assertArrayEquals(font, Arrays.copyOfRange(watch.dialFile, image.length, watch.dialFile.length));
    }
}
