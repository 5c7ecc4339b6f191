/*
 * Exercises the feedback flow against the replacement server: the list screen, the form with its
 * picture grid, and the details screen. Pictures are small files in a temporary folder, each
 * holding the text "picture i". A test can download an uploaded picture's URL and compare its
 * bytes with what was picked. The picture selector is never shown; pick captures the form's
 * request and answers it with LocalMedia entries. What reached the server is read back through the
 * advice list.
 */
package xfkj.fitpro.activity.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xfkj.fitpro.AppServerRule.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import xfkj.fitpro.AppServerRule;
import xfkj.fitpro.AppServerRule.Answer;
import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.model.sever.body.FeedbackBody;
import xfkj.fitpro.model.sever.reponse.AdviceResponse;
import xfkj.fitpro.model.sever.reponse.FeedbackResponse;
import xfkj.fitpro.utils.DialogHelper;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Holds the picture files; deleting or rewriting one between sends simulates a failing upload
     * and a recovery.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public AppServerRule server = new AppServerRule();

    private static List<AdviceResponse> serverList() {
        return new Answer<List<AdviceResponse>>().of(o -> HttpHelper.getInstance().getAdviceList(o)).getData();
    }

    /**
     * Measures and lays out the list at a fixed size so view holders exist for the positions asked
     * for.
     */
    private static View row(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static byte[] fetch(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Returns the raw body, so the assertions compare exact file contents.
            return response.body().bytes();
        }
    }

    private File picture(int i) throws Exception {
        File file = tmp.newFile("picture" + i + ".jpg");
        Files.write(file.toPath(), ("picture " + i).getBytes());
        return file;
    }

    /** Taps the form's add cell and answers the picture selector with the files. */
    private static void pick(FeedbackActivity form, File... files) {
        // Before anything is picked, position 0 is the add cell.
        row(form, R.id.recycler, 0).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(form).getNextStartedActivityForResult();
        List<LocalMedia> picked = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            // Each entry is marked as already compressed, with the compressed path equal to the
            // original, so the form has a ready file for every picture.
            media.setCompressPath(file.getPath());
            media.setCompressed(true);
            media.setMimeType("image/jpeg");
            picked.add(media);
        }
        // Delivers the picked list as the activity result the form is waiting for.
        shadowOf(form).receiveResult(toPicker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    private static void send(FeedbackActivity form, String text) {
        ((TextView) form.findViewById(R.id.edt_feedback)).setText(text);
        AppServerRule.click(form.findViewById(R.id.tv_finish));
    }

    @Test
    public void newFeedbackSendsThePicturesLeftInTheGridAndTheListReloads() throws Exception {
        server.login("wx-ann", "Ann");
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        // The empty-list tip shows while this user has no feedback.
        waitFor(() -> list.findViewById(R.id.no_alarm_tip_box).getVisibility() == View.VISIBLE);

        list.findViewById(R.id.enterAdvice).performClick();
        // The form is opened with the intent the list actually started, so the result code set by
        // the form can be fed back to the list.
        ShadowActivity.IntentForResult toForm = shadowOf(list).getNextStartedActivityForResult();
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, toForm.intent).setup().get();
        pick(form, picture(0), picture(1), picture(2));
        // Deletes the second picture, picture 1, leaving pictures 0 and 2 in the grid.
        row(form, R.id.recycler, 1).findViewById(R.id.tv_del).performClick();

        send(form, "The strap breaks");
        waitFor(form::isFinishing);
        // 17 is the result code the form finishes with after a successful send; the list reacts to
        // it below.
        assertEquals(17, shadowOf(form).getResultCode());

        // Feeding 17 back makes the list reload, after which the tip hides.
        shadowOf(list).receiveResult(toForm.intent, 17, null);
        waitFor(() -> list.findViewById(R.id.no_alarm_tip_box).getVisibility() == View.GONE);
        AdviceResponse sent = serverList().get(0);
        assertEquals("The strap breaks", sent.getContent());
        assertArrayEquals("picture 0".getBytes(), fetch(sent.getImage1()));
        assertArrayEquals("picture 2".getBytes(), fetch(sent.getImage2()));
        // Only two pictures remained, so the third image slot stays empty.
        assertNull(sent.getImage3());
    }

    @Test
    public void aFailedPictureUploadClosesTheDialogAndSendingAgainSendsEveryPicture() throws Exception {
        server.login("wx-ann", "Ann");
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        File second = picture(1);
        pick(form, picture(0), second);
        // Removing the file makes the second picture's upload fail.
        Files.delete(second.toPath());
        send(form, "The strap breaks");
        // The failure ends with a toast and the progress dialog gone, and the form stays open for
        // another try.
        waitFor(() -> ShadowToast.getLatestToast() != null && !DialogHelper.isShown());
        assertFalse(form.isFinishing());

        Files.write(second.toPath(), "picture 1".getBytes());
        // The second send uploads both pictures again, not only the one that failed, and the
        // stored order still follows the grid.
        send(form, "The strap breaks");
        waitFor(form::isFinishing);
        AdviceResponse sent = serverList().get(0);
        assertArrayEquals("picture 0".getBytes(), fetch(sent.getImage1()));
        assertArrayEquals("picture 1".getBytes(), fetch(sent.getImage2()));
    }

    @Test
    public void leavingWhileAPictureUploadsEndsQuietly() throws Exception {
        server.login("wx-ann", "Ann");
        ActivityController<FeedbackActivity> screen = Robolectric.buildActivity(FeedbackActivity.class).setup();
        pick(screen.get(), picture(0));
        ((TextView) screen.get().findViewById(R.id.edt_feedback)).setText("The strap breaks");
        // The send starts here, and the screen is torn down before the main looper runs the queued
        // work.
        screen.get().findViewById(R.id.tv_finish).performClick();
        screen.pause().stop().destroy(); // before the looper hands on the upload token
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle(); // the upload's answer comes
        // Nothing was posted, so a picture-upload answer arriving after destruction does not go on
        // to send the feedback.
        assertTrue(serverList().isEmpty());
    }

    @Test
    public void blankFeedbackIsRefused() {
        server.login("wx-ann", "Ann");
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.edt_feedback)).setText("   ");
        // Three spaces count as blank, so the form shows the feedback_empty toast, stays open and
        // sends nothing.
        form.findViewById(R.id.tv_finish).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(form.getString(R.string.feedback_empty), toast.getText().toString());
        assertFalse(form.isFinishing());
        assertTrue(serverList().isEmpty());
    }

    @Test
    public void detailsShowTheStatusContentReplyAndPictures() throws Exception {
        server.login("wx-ann", "Ann");
        FeedbackBody body = new FeedbackBody();
        body.setContent("The strap breaks");
        // Only the second image slot is set; the details screen still previews exactly that one
        // URL.
        body.setImage2("http://files.test/mine.png");
        new Answer<FeedbackResponse>().of(o -> HttpHelper.getInstance().uploadFeedback(body, o));
        // Posts a reply to feedback id 1, the one just uploaded, which also changes its status to
        // dealt with.
        server.admin("/admin/feedback/reply", "{\"id\":1,\"content\":\"A new one is on its way\",\"images\":[\"http://files.test/reply.png\"]}");

        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        waitFor(() -> list.findViewById(R.id.no_alarm_tip_box).getVisibility() == View.GONE);
        // Opening the first row starts the details screen, which is built from that started
        // intent.
        row(list, R.id.advice_list, 0).performClick();
        FeedbackDetailsActivity details = Robolectric.buildActivity(FeedbackDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(details.getString(R.string.already_deal_with), ((TextView) details.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("The strap breaks", ((TextView) details.findViewById(R.id.tv_my_content)).getText().toString());
        View reply = row(details, R.id.replys, 0);
        assertEquals("A new one is on its way", ((TextView) reply.findViewById(R.id.tv_customer_reply_content)).getText().toString());

        details.findViewById(R.id.tv_my_scan_pic).performClick();
        Intent preview = shadowOf(details).getNextStartedActivity();
        // The preview receives the URL list as a string array-list extra.
        assertEquals("[http://files.test/mine.png]", preview.getStringArrayListExtra("preview_urls").toString());
        reply.findViewById(R.id.tv_customer_scan_pic).performClick();
        preview = shadowOf(details).getNextStartedActivity();
        assertEquals("[http://files.test/reply.png]", preview.getStringArrayListExtra("preview_urls").toString());
    }
}
