/*
 * Robolectric tests of the device tab, DeviceFragmentNew, with the WatchStandIn watch and the
 * AppServerRule server. They cover the status and version text, finding the watch, unbinding,
 * resetting, the remote-camera shutter, and firmware updates that either download a file for the
 * update screen or send it from that screen depending on the watch's platform. Each test connects,
 * opens the tab through HomeMineTest.tab, and then works it with click, confirm and text.
 */
package xfkj.fitpro.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

import xfkj.fitpro.AppServerRule;
import xfkj.fitpro.R;
import xfkj.fitpro.activity.Camera2Activity;
import xfkj.fitpro.activity.MenusActivity;
import xfkj.fitpro.activity.UpdateOtaActivity;
import xfkj.fitpro.host.WatchStandIn;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.PathUtils;
import xfkj.fitpro.utils.SaveKeyValues;

@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {
    @Rule
    public final WatchStandIn watch = new WatchStandIn();
    @Rule
    public final AppServerRule server = new AppServerRule();

    /**
     * Set by openTab; click and text read its view, so openTab must run before them.
     */
    private DeviceFragmentNew tab;

    private void openTab() {
        tab = HomeMineTest.tab(DeviceFragmentNew.class);
    }

    private void click(int id) {
        AppServerRule.click(tab.getView().findViewById(id));
    }

    private void confirm() {
        // Presses the positive button of the most recent alert dialog; it only works after a click
        // that shows one.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        AppServerRule.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private String text(int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheConnectedWatchAndFindsIt() {
        watch.connect();
        openTab();
        assertEquals("FitWatch", text(R.id.tv_status));
        // Only the end is compared because the text carries a label before ":V1.0.0".
        assertTrue(text(R.id.tv_device_version).endsWith(":V1.0.0"));
        click(R.id.card_find);
        // The find card must send the value {1} under keys 18 and 11.
        assertArrayEquals(new byte[]{1}, watch.lastValue(18, 11));
    }

    @Test
    public void unbindForgetsTheWatchOnceItAcks() {
        watch.connect();
        openTab();
        click(R.id.tv_unbind_device);
        confirm();
        assertFalse(watch.bound);
        // The address is cleared right away, while the system bond stays until the looper has run
        // one more second.
        assertEquals("", MySPUtils.getBluetoothAddress());
        assertTrue(watch.isBonded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(watch.isBonded());
        assertEquals(0, Constant.BleState);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.card_bind).getVisibility());
    }

    @Test
    public void resetKeepsOnlyTheWatchAddress() {
        watch.connect();
        openTab();
        click(R.id.tv_reset_device);
        confirm();
        // The reset frame under key 0x1D must be five bytes long.
        assertEquals(5, watch.last(0x1D, 0).length);
        // After two seconds the link is down and the version is cleared, but the watch address is
        // kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, Constant.BleState);
        assertEquals("", SaveKeyValues.getStringValues("deviceVersion", ""));
        assertEquals(WatchStandIn.MAC, MySPUtils.getBluetoothAddress());
    }

    @Test
    public void theWatchShutterTakesAPhotoInTheRemoteCamera() {
        watch.connect();
        openTab();
        Application app = app();
        // The camera permission is granted beforehand, so opening the camera needs no request.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        click(R.id.card_remote_camera);
        assertArrayEquals(new byte[]{1}, watch.lastValue(18, 12));
        // Robolectric does not start the recorded activity itself, so it is built from the
        // recorded intent.
        Camera2Activity camera = Robolectric.buildActivity(Camera2Activity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        watch.shutter();
        // One shutter press from the watch must leave exactly one file in the camera folder.
        assertEquals(1, new File(PathUtils.getCameraDir()).list().length);
        camera.finish();
    }

    @Test
    public void platformOneFirmwareIsDownloadedAndHandedToTheUpdateScreen() {
        watch.connect();
        openTab();
        // The OTA button is pressed only after the main screen has found a newer firmware version.
        AppServerRule.waitFor(() -> ((MenusActivity) tab.getActivity()).isFindOtaNewVersion());
        click(R.id.tv_ota);
        AppServerRule.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent update = shadowOf(app()).getNextStartedActivity();
        assertEquals(UpdateOtaActivity.class.getName(), update.getComponent().getClassName());
        // The downloaded firmware reaches the update screen as a path in EXTRA_BIN_PATH, and the
        // file there is 1024 bytes.
        assertEquals(1024, new File(update.getStringExtra(UpdateOtaActivity.EXTRA_BIN_PATH)).length());
    }

    @Test
    public void otherPlatformsUpdateOnTheUpdateScreen() {
        // Set before connect so the watch reports platform 2 when it links.
        watch.platform = 2;
        watch.connect();
        openTab();
        click(R.id.tv_ota);
        Activity update = Robolectric.buildActivity(UpdateOtaActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        Button start = update.findViewById(R.id.btn_upgrade);
        // Waits until the start button is enabled before pressing it.
        AppServerRule.waitFor(start::isEnabled);
        start.performClick();
        AppServerRule.waitFor(() -> watch.dialFile != null);
        // The bytes the watch received must equal app.bin in the OTA folder, and the progress bar
        // must end at 1000.
        assertArrayEquals(FileIOUtils.readFile2BytesByStream(PathUtils.getOTADir() + "app.bin"), watch.dialFile);
        assertEquals(1000, ((ProgressBar) update.findViewById(R.id.pb_upgrade)).getProgress());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
