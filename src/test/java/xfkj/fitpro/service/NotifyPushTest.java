/*
 * Robolectric tests checking that a ringing call or a new SMS becomes a push to the watch through
 * NotifyService, but only once the user has turned the switch on and granted permissions. setUp
 * registers PhoneData for both the contacts authority and "sms", connects the watch and creates
 * the service. turnOn drives the messages screen and the permission activity it starts.
 */
package xfkj.fitpro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xfkj.fitpro.AppServerRule.click;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.UtilsTransActivity4MainProcess;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.MessageSettingActivity;
import xfkj.fitpro.host.WatchStandIn;

/** The phone's calls and SMS reach the watch through NotifyService. */
@RunWith(RobolectricTestRunner.class)
public class NotifyPushTest {
    @Rule
    public final WatchStandIn watch = new WatchStandIn();

    /** The phone's contacts and SMS inbox: Alice at 5551234, who sent one SMS, and Bob at 5555678. */
    public static class PhoneData extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.getAuthority().equals("sms")) {
                MatrixCursor sms = new MatrixCursor(new String[]{"address", "body", "date"});
                sms.addRow(new Object[]{"5551234", "See you at 8", "1700000000000"});
                return sms;
            }
            MatrixCursor contacts = new MatrixCursor(projection);
            if (uri.getLastPathSegment().equals("5551234")) {
                contacts.addRow(new Object[]{"Alice"});
            } else if (uri.getLastPathSegment().equals("phones")) {
                contacts.addRow(new Object[]{"Alice", "5551234"});
                contacts.addRow(new Object[]{"Bob", "5555678"});
            }
            return contacts;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // The same class serves both authorities; both are registered before the service is
        // created.
        Robolectric.setupContentProvider(PhoneData.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(PhoneData.class, "sms");
        watch.connect();
        Robolectric.buildService(NotifyService.class).create();
    }

    /**
     * Turns the messages screen's push switch at row on, as a new install's user would, and answers
     * the permission request it makes; returns the permissions asked for.
     */
    private static List<String> turnOn(int row, boolean allow) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageSettingActivity.class)
                .putExtra("type", R.string.push_setting_txt);
        MessageSettingActivity screen = Robolectric.buildActivity(MessageSettingActivity.class, intent).setup().get();
        // The row picks the switch: these tests use 0 for calls and 1 for SMS.
        click(((ViewGroup) screen.findViewById(R.id.ll_switches)).getChildAt(row));
        // The switch starts a permission activity, which is built here from the recorded intent.
        Activity ask = Robolectric.buildActivity(UtilsTransActivity4MainProcess.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // Granting to the application before delivering the result lets later permission checks
        // pass.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        // 0 and -1 are PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED.
        Arrays.fill(results, allow ? 0 : -1);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        WatchStandIn.idle();
        return Arrays.asList(request.requestedPermissions);
    }

    @Test
    public void aRingingCallIsPushedWithTheCallersNameOnceTheUserAllowsIt() {
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS), turnOn(0, false));
        TextView refused = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("Permission refused", refused.getText().toString());
        // While permissions are refused, a ringing call must produce no push.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        WatchStandIn.idle();
        assertTrue(watch.pushes.isEmpty());
        // Returns to idle so the next ringing state counts as a new call.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);

        turnOn(0, true);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        WatchStandIn.idle();
        // The latest push must use key 18 and kind 0, with the caller's name looked up from
        // 5551234.
        WatchStandIn.Push push = watch.pushes.get(watch.pushes.size() - 1);
        assertEquals(18, push.key);
        assertEquals(0, push.kind);
        assertEquals("Alice", push.text);
    }

    @Test
    public void anIncomingSmsIsPushedWithTheSendersName() {
        assertEquals(Arrays.asList(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS), turnOn(1, true));
        // A change on the inbox URI must lead to a push with key 17, kind 1 and text in the form
        // sender name, colon, body.
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://sms/inbox/1"), null);
        WatchStandIn.idle();
        WatchStandIn.Push push = watch.pushes.get(0);
        assertEquals(17, push.key);
        assertEquals(1, push.kind);
        assertEquals("Alice:See you at 8", push.text);
    }
}
