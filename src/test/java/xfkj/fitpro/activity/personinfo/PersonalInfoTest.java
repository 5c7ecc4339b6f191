/*
 * Robolectric tests of the profile screen and its field editor, with AppServerRule serving the
 * account and the watch rule taking what is sent to the watch. The helpers click a profile row,
 * build the editor from the intent that row started for result, type into a field and tap a
 * button. They then hand the editor's result code and intent back to the profile. The tests check
 * the editor's validation toasts, and that edits reach the server account, the stored key values
 * and the watch. They also check that the sign and reminder survive a new profile screen and that
 * a picked avatar is uploaded and served back.
 */
package xfkj.fitpro.activity.personinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.jdqm.tapelibrary.TapeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import xfkj.fitpro.AppServerRule;
import xfkj.fitpro.R;
import xfkj.fitpro.host.WatchStandIn;
import xfkj.fitpro.utils.SaveKeyValues;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
    @Rule
    public final WatchStandIn watch = new WatchStandIn();
    @Rule
    public final AppServerRule server = new AppServerRule();
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    private static void idle() {
        // Two seconds of main-looper time let delayed toasts and posted result handling run before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String toast() {
        // Reads the message text view inside the latest toast's own view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks the row of the profile and returns the field editor it opens. */
    private static PersonalInfoSubActivity open(PersonalInfoActivity profile, int row) {
        profile.findViewById(row).performClick();
        // peek leaves the started intent queued, so answer() can take it later with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(profile).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PersonalInfoSubActivity.class, intent).setup().get();
    }

    /** Types the text into the editor's field and taps the button. */
    private static void type(PersonalInfoSubActivity sub, int field, String text, int button) {
        ((TextView) sub.findViewById(field)).setText(text);
        sub.findViewById(button).performClick();
        idle();
    }

    /** Hands the editor's answer back to the profile. */
    private static void answer(PersonalInfoActivity profile, Activity sub) {
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        // The editor's own result code and intent are delivered to the profile as the answer to
        // its request.
        shadowOf(profile).receiveResult(started.intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        idle();
    }

    @Test
    public void theEditorRefusesAnEmptyNicknameAndABadPhoneAndTheNicknameReachesTheServer() {
        // The same login call is used later to read back the account's saved profile.
        server.login("wx-amy", "Amy");
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        PersonalInfoSubActivity sub = open(profile, R.id.ll_nickname);
        type(sub, R.id.tv_nickname, "", R.id.tv_finish);
        // An empty nickname keeps the editor open and shows a toast instead.
        assertFalse(sub.isFinishing());
        assertEquals("The nickname must not be empty", toast());

        type(sub, R.id.tv_nickname, "Walker", R.id.tv_finish);
        assertTrue(sub.isFinishing());
        answer(profile, sub);
        // The save goes to the server, so the test polls until the toast reports it.
        AppServerRule.waitFor(() -> "Profile saved".equals(toast()));
        assertEquals("Walker", ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());
        // Logging in again returns the server's copy of the profile, which shows the nickname was
        // stored there.
        assertEquals("Walker", server.login("wx-amy", "Amy").getNickname());

        sub = open(profile, R.id.ll_phone_num); // saved by btn_right, refused when malformed
        type(sub, R.id.edt_phone, "12345", R.id.btn_right);
        assertEquals("Please enter a valid phone number", toast());
        type(sub, R.id.edt_phone, "13812345678", R.id.btn_right);
        // The result intent carries the accepted number under EXTAL_PERSONAL.
        assertEquals("13812345678", shadowOf(sub).getResultIntent().getStringExtra(PersonalInfoActivity.EXTAL_PERSONAL));
    }

    @Test
    public void theSignAndNoMoveReminderAreKeptAndTheDistanceUnitShown() {
        server.login("wx-amy", "Amy");
        // Stored distance unit 2 must show as mile on the profile.
        SaveKeyValues.putIntValues("distance_unit", 2);
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("mile", ((TextView) profile.findViewById(R.id.tv_dis_unit)).getText().toString());
        PersonalInfoSubActivity sub = open(profile, R.id.ll_a_line_sign);
        type(sub, R.id.edt_sign, "Keep going", R.id.btn_right);
        answer(profile, sub);
        AppServerRule.waitFor(() -> "Profile saved".equals(toast()));
        profile.findViewById(R.id.ll_no_move_warn).performClick();
        View decor = profile.getWindow().getDecorView();
        ((WheelView) decor.findViewById(R.id.options1)).setCurrentItem(3);
        // Wheel item 3, once confirmed, must read 60 min on a new profile screen.
        decor.findViewById(R.id.btn_ok).performClick();

        // A new profile instance reads what was stored, so both checks test persistence and not
        // the old screen's views.
        profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("Keep going", ((TextView) profile.findViewById(R.id.tv_a_line_sign)).getText().toString());
        assertEquals("60 min", ((TextView) profile.findViewById(R.id.tv_no_move_warn)).getText().toString());
    }

    @Test
    public void theHeightEditedReachesTheWatchAndTheStoredProfile() {
        watch.connect();
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        PersonalInfoSubActivity sub = open(profile, R.id.ll_height);
        ((TapeView) sub.findViewById(R.id.tapeHeight)).setValue(182f, 100f, 230f, 1f, 10);
        // The tape is set to 182 on a range from 100 to 230 with step 1 before it is confirmed.
        sub.findViewById(R.id.btn_height_ok).performClick();
        answer(profile, sub);
        assertEquals("182 cm", ((TextView) profile.findViewById(R.id.tv_height)).getText().toString());
        assertEquals(182, SaveKeyValues.getIntValues("height", 0));
        // The last value for 18 and 4 is read as one big-endian int. The height sits in the nine
        // bits starting at bit 15, so shifting right by 15 and masking with 0x1FF gives 182 back.
        int info = ByteBuffer.wrap(watch.lastValue(18, 4)).getInt();
        assertEquals(182, info >> 15 & 0x1FF);
        assertEquals("Set", toast());
    }

    @Test
    public void thePickedAvatarIsUploadedAndItsUrlSaved() throws Exception {
        server.login("wx-amy", "Amy");
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        profile.findViewById(R.id.circle_header).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        // The avatar row opens the picker for result with request code 188.
        assertEquals(188, picker.requestCode);

        File file = tmp.newFile("avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds a small valid PNG, not arbitrary bytes.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Path, crop path and compress path all name the same file, so whichever one the profile
        // reads, it uploads this file.
        media.setCutPath(file.getPath());
        media.setCompressPath(file.getPath());
        // Wraps the media list the way the picker library returns it.
        Intent data = PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, data);
        // The null check keeps toast() from running before any toast has been shown.
        AppServerRule.waitFor(() -> ShadowToast.getLatestToast() != null && "Profile saved".equals(toast()));

        String url = server.login("wx-amy", "Amy").getAvatar();
        // The URL is the failure message, so a mismatch shows the actual value.
        assertTrue(url, url.contains("/files/user/avatar/"));
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // A plain OkHttp client downloads the URL, and its bytes must equal those of the file
            // written above.
            assertArrayEquals(Files.readAllBytes(file.toPath()), served.body().bytes());
        }
    }
}
