package xfkj.fitpro.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        Robolectric.setupContentProvider(PhoneData.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(PhoneData.class, "sms");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        watch.connect();
        Robolectric.buildService(NotifyService.class).create();
    }

    @Test
    public void aRingingCallIsPushedWithTheCallersName() {
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        WatchStandIn.idle();
        WatchStandIn.Push push = watch.pushes.get(0);
        assertEquals(18, push.key);
        assertEquals(0, push.kind);
        assertEquals("Alice", push.text);
    }

    @Test
    public void anIncomingSmsIsPushedWithTheSendersName() {
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://sms/inbox/1"), null);
        WatchStandIn.idle();
        WatchStandIn.Push push = watch.pushes.get(0);
        assertEquals(17, push.key);
        assertEquals(1, push.kind);
        assertEquals("Alice:See you at 8", push.text);
    }
}
