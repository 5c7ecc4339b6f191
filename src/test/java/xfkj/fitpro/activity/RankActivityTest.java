/*
 * Checks the step ranking against the replacement server. Helpers log a user in, upload that
 * user's steps and poll the server's rank until the upload shows there. The first test then opens
 * RankActivity several times and reads its views. The last two tests call UploadRealStepsHelper
 * directly. Each first sets the helper's static lastUploadTime by reflection, so an earlier test
 * cannot affect whether an upload is sent, and each judges the result by the count the server
 * ranks.
 */
package xfkj.fitpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static xfkj.fitpro.AppServerRule.waitFor;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import xfkj.fitpro.AppServerRule;
import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.model.sever.reponse.QueryStepsRankResponse;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.UploadRealStepsHelper;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {
    @Rule
    public AppServerRule server = new AppServerRule();

    /** Today's steps the server ranks for the logged-in user, -1 while it has none. */
    private static int rankedSteps(String nickname) {
        // Fetches the whole rank list through an Answer and returns the step count of the first
        // row whose nickname matches exactly, case included.
        List<QueryStepsRankResponse> rank = new AppServerRule.Answer<List<QueryStepsRankResponse>>()
                .of(o -> HttpHelper.getInstance().queryStepsRank(o)).getData();
        for (QueryStepsRankResponse row : rank) {
            if (row.getNickname().equals(nickname)) return row.getStep();
        }
        return -1;
    }

    /**
     * Logs in with the lowercased nickname and the nickname itself, then uploads the count with
     * two values derived from it by integer division (7000 gives 350 and 4900). It blocks until
     * the rank reports exactly that count, so the next walk starts from a settled server.
     */
    private void walk(String nickname, int steps) {
        server.login(nickname.toLowerCase(), nickname);
        HttpHelper.getInstance().uploadRealSteps(steps, steps / 20, steps * 7 / 10);
        waitFor(() -> rankedSteps(nickname) == steps);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void fourUsersShowThePodiumTheListAndMyPlace() {
        // Dan walks last, so Dan stays logged in and is the user whose place the screen shows.
        walk("Bob", 7000);
        walk("Ann", 9000);
        walk("Cat", 5000);
        walk("Dan", 3000);
        RankActivity rank = null;
        // Each opening uploads the phone's steps, and its first answer already ranks them.
        for (int steps = 3100; steps <= 3500; steps += 100) {
            MySPUtils.setRealSteps(steps, "2.1", 150);
            // rank ends up holding the last screen opened, the one whose upload was 3500. opened
            // is an effectively final copy for the lambdas.
            RankActivity opened = rank = Robolectric.buildActivity(RankActivity.class).setup().get();
            waitFor(() -> opened.mTvCurRankNum.getText().length() > 0);
            assertEquals(String.valueOf(steps), opened.mTvCurRankNum.getText().toString());
        }
        // Runs any remaining main-thread work so the podium and list are filled before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Ann 9000", rank.mTvNicknameOne.getText() + " " + rank.mTvRankNumOne.getText());
        assertEquals("Bob 7000", rank.mTvNicknameTwo.getText() + " " + rank.mTvRankNumTwo.getText());
        assertEquals("Cat 5000", rank.mTvNicknameThree.getText() + " " + rank.mTvRankNumThree.getText());
        RecyclerView list = rank.mRecyclerView;
        // The list has no child views until it is measured and laid out. Only Dan is outside the
        // top three, so exactly one row appears.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        // Dan's row shows 3500, not the 3000 from his walk, because the later openings uploaded
        // the phone's count for him.
        assertEquals("4 Dan 3500", text(row, R.id.tv_rank_num) + " " + text(row, R.id.tv_nickname) + " " + text(row, R.id.tv_steps_num));
        assertEquals("Dan", rank.mTvCurNickname.getText().toString());
        assertEquals("My rank:4", rank.mTvCurRanknumText.getText().toString());
        assertEquals("3500", rank.mTvCurRankNum.getText().toString());
    }

    @Test
    public void twoRealStepUploadsWithinFiveSecondsSendOnce() throws Exception {
        // The field is static, hence the null target. Zero puts the first call well outside any
        // recent-upload window.
        Field last = UploadRealStepsHelper.class.getDeclaredField("lastUploadTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        server.login("eve", "Eve");

        UploadRealStepsHelper.uploadRealSteps(1200, 60, 900);
        UploadRealStepsHelper.uploadRealSteps(1300, 65, 950);

        waitFor(() -> rankedSteps("Eve") != -1);
        // Gives a second upload, if one were sent, time to reach the server. A result of 1200
        // means only the first call arrived.
        Thread.sleep(300);
        assertEquals(1200, rankedSteps("Eve"));
    }

    @Test
    public void stepsArrivingEverySecondStillUploadFiveSecondsAfterTheLastUpload() throws Exception {
        Field last = UploadRealStepsHelper.class.getDeclaredField("lastUploadTime");
        last.setAccessible(true);
        // Pretends the last upload was 4.5 seconds ago, so the first call lands inside the
        // five-second window and the second, about 0.7 seconds later, lands past it.
        last.setLong(null, System.currentTimeMillis() - 4500);
        server.login("eve", "Eve");

        UploadRealStepsHelper.uploadRealSteps(1200, 60, 900);
        Thread.sleep(700);
        UploadRealStepsHelper.uploadRealSteps(1300, 65, 950);

        // Passes only once the later count, 1300, is ranked.
        waitFor(() -> rankedSteps("Eve") == 1300);
    }
}
