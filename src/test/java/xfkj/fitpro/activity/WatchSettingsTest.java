package xfkj.fitpro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xfkj.fitpro.AppServerRule.click;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import xfkj.fitpro.R;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.host.WatchStandIn;
import xfkj.fitpro.service.NotifyPushTest;
import xfkj.fitpro.utils.SaveKeyValues;

@RunWith(RobolectricTestRunner.class)
public class WatchSettingsTest {
    @Rule
    public final WatchStandIn watch = new WatchStandIn();

    /** Opened as the device tab opens it: the row's text as "Title", its id (or a string id) as "type". */
    private static Activity open(Class<? extends Activity> screen, int type) {
        // The CharSequence cast selects that putExtra overload, so the title is stored as a
        // CharSequence rather than a String.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("Title", (CharSequence) "Title").putExtra("type", type);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void choose(int item) {
        // Clicks an item in the latest dialog, then calls WatchStandIn.idle so queued work runs
        // before the caller checks anything.
        shadowOf(dialog()).clickOnItem(item);
        WatchStandIn.idle();
    }

    private static void confirm() {
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean checked(View view) {
        return ((CompoundButton) view).isChecked();
    }

    private static String item(Activity screen, int position) {
        return ((ListView) screen.findViewById(R.id.lv_items)).getAdapter().getItem(position).toString();
    }

    @Test
    public void anAddedAlarmGoesToTheWatchAndIsListedAgain() throws Exception {
        watch.connect();
        Activity alarms = open(AlarmActivity.class, R.id.tv_alarms);
        click(alarms.findViewById(R.id.btn_right));
        TimePicker time = dialog().findViewById(R.id.tp_alarm);
        time.setHour(7);
        time.setMinute(30);
        ViewGroup days = dialog().findViewById(R.id.ll_weeks);
        // Children 0 and 6 of the week row are the days listed below as Mon and Sun.
        days.getChildAt(0).performClick();
        days.getChildAt(6).performClick();
        confirm();
        assertArrayEquals(SendData.getSetAlarmValue(), watch.last(18, 2));
        // 0x41 is 1 + 64, bits 0 and 6, one for each of the two day cells clicked.
        assertEquals(0x41, watch.lastValue(18, 2)[4]);
        assertEquals(Activity.RESULT_OK, shadowOf(alarms).getResultCode());
        // A fresh AlarmActivity lists the alarm again, so it was stored and not only sent.
        assertEquals("07:30  Mon Sun", item(open(AlarmActivity.class, R.id.tv_alarms), 0));
    }

    @Test
    public void raiseToWakeSendsItsWindowAndTheWrist() {
        watch.connect();
        Activity screen = open(BrightScreenActivity.class, R.id.tv_hand_light);
        click(screen.findViewById(R.id.sw_status));
        click(screen.findViewById(R.id.tv_start_time));
        // Start-time item 7 reads back as 07:00 when the screen is reopened.
        choose(7);
        click(screen.findViewById(R.id.sw_hand));
        assertArrayEquals(SendData.getBrightScreenValue(), watch.last(18, 9));
        assertArrayEquals(new byte[]{1, 0x01, (byte) 0xA4, 0x05, 0x28}, watch.lastValue(18, 9));
        // The wrist switch sends its own frame, whose payload is just 1.
        assertArrayEquals(new byte[]{1}, watch.lastValue(18, 6));
        // A new screen shows both switches on and the chosen start, so all three settings were
        // kept.
        screen = open(BrightScreenActivity.class, R.id.tv_hand_light);
        assertTrue(checked(screen.findViewById(R.id.sw_status)));
        assertEquals("Start: 07:00", text(screen, R.id.tv_start_time));
        assertTrue(checked(screen.findViewById(R.id.sw_hand)));
    }

    @Test
    public void doNotDisturbIsKeptAndARefusalRestoresIt() {
        watch.connect();
        Activity screen = open(DisturbSwitchActivity.class, R.id.tv_disturb);
        click(screen.findViewById(R.id.tv_end_time));
        // End-time item 6 reads back as 06:00 below.
        choose(6);
        assertArrayEquals(SendData.getDisturbSwitchValue(), watch.last(18, 20));
        watch.acceptSettings = false;
        click(screen.findViewById(R.id.sw_status));
        // Status stays 0 both in storage and on the switch. The end time picked before the refusal
        // is still kept.
        assertEquals(0, SaveKeyValues.getIntValues("disturb_status", 0));
        assertFalse(checked(screen.findViewById(R.id.sw_status)));
        assertEquals("End: 06:00", text(open(DisturbSwitchActivity.class, R.id.tv_disturb), R.id.tv_end_time));
    }

    @Test
    public void longSitKeepsItsHoursUnderTheKeysTheFrameReads() {
        watch.connect();
        Activity screen = open(LongsitWarnActivity.class, R.id.tv_long_sit);
        click(screen.findViewById(R.id.tv_longsit_interval));
        // Interval item 1 is stored as 30 minutes, and start item 9 as hour 9.
        choose(1);
        click(screen.findViewById(R.id.tv_longsit_start));
        choose(9);
        // Unticks the seventh day cell; reopening shows it still off.
        click(((ViewGroup) screen.findViewById(R.id.ll_weeks)).getChildAt(6));
        // The values live under keys with these literal numeric suffixes, and the frame below
        // carries the same 9 and 30.
        assertEquals(30, SaveKeyValues.getIntValues("longsit_2131297385", 0));
        assertEquals(9, SaveKeyValues.getIntValues("longsit_2131296793", 0));
        assertArrayEquals(SendData.getSetLongSitValue(), watch.last(18, 5));
        assertArrayEquals(new byte[]{0, 0, 0, (byte) 150, 9, 8, 30, 0x7E}, watch.lastValue(18, 5));
        screen = open(LongsitWarnActivity.class, R.id.tv_long_sit);
        assertEquals("Every 30 min", text(screen, R.id.tv_longsit_interval));
        assertFalse(checked(((ViewGroup) screen.findViewById(R.id.ll_weeks)).getChildAt(6)));
    }

    @Test
    public void bothMessageScreensSendTheirFlags() {
        watch.connect();
        Activity pushes = open(MessageSettingActivity.class, R.string.push_setting_txt);
        ViewGroup rows = pushes.findViewById(R.id.ll_switches);
        // The same activity builds twelve switch rows for the push screen and five for the
        // other-reminders screen, chosen by the type extra.
        assertEquals(12, rows.getChildCount());
        click(rows.getChildAt(1));
        assertArrayEquals(SendData.getSetCallRemindValue(), watch.last(18, 7));
        // Turning row 1 on sets byte 1 of the payload.
        assertEquals(1, watch.lastValue(18, 7)[1]);

        Activity other = open(MessageSettingActivity.class, R.id.tv_other);
        rows = other.findViewById(R.id.ll_switches);
        assertEquals(5, rows.getChildCount());
        click(rows.getChildAt(1));
        // On the second screen, row 1 sets the first of four payload bytes.
        assertArrayEquals(new byte[]{1, 0, 0, 0}, watch.lastValue(18, 8));
        assertArrayEquals(SendData.getSetWatchRemindValue(), watch.last(18, 8));

        // A new push screen still shows row 1 on and row 0 off, so each row is stored on its own.
        rows = open(MessageSettingActivity.class, R.string.push_setting_txt).findViewById(R.id.ll_switches);
        assertTrue(checked(rows.getChildAt(1)));
        assertFalse(checked(rows.getChildAt(0)));
    }

    @Test
    public void pickedContactsAreSentAndDeleted() {
        // Contacts come from NotifyPushTest's provider, registered under the contacts authority.
        // The read permission is granted so the picker can query it.
        Robolectric.setupContentProvider(NotifyPushTest.PhoneData.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        watch.connect();
        Activity screen = open(SynContractsActivity.class, 0);
        click(screen.findViewById(R.id.btn_right));
        // Picker item 1 is Bob.
        choose(1);
        confirm();
        // Each field is preceded by its length: 3 for the name, 7 for the seven-digit number.
        byte[] bob = {3, 'B', 'o', 'b', 7, '5', '5', '5', '5', '6', '7', '8'};
        assertArrayEquals(SendData.getSynContractValue(bob), watch.last(18, 19));
        screen = open(SynContractsActivity.class, 0);
        assertEquals("Bob  5555678", item(screen, 0));
        // Tapping the listed contact and confirming sends the same bytes under another code and
        // empties the local contact table.
        shadowOf((ListView) screen.findViewById(R.id.lv_items)).performItemClick(0);
        confirm();
        assertArrayEquals(bob, watch.lastValue(18, 23));
        assertTrue(DBModule.getInstance().getDaoSession().getContractModelDao().loadAll().isEmpty());
    }
}
