/*
 * Opens the health report for a stored profile and checks the figures it shows. It then measures
 * again through PersonalInfoActivity in measure mode and checks that the report takes the new
 * figures and passes result 17 on.
 */
package xfkj.fitpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xfkj.fitpro.utils.ProfileReportTest.profile;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.personinfo.PersonalInfoActivity;
import xfkj.fitpro.host.WatchStandIn;

@RunWith(RobolectricTestRunner.class)
public class HealthReportActivityTest {
    @Rule
    public final WatchStandIn watch = new WatchStandIn();

    private static String text(Activity a, int id) {
        // Runs two seconds of the main looper first, so delayed updates reach the view before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theReportFollowsTheProfileAndIsMeasuredAgainThroughIt() {
        profile(0, 30, 170, 65);
        HealthReportActivity report = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
        // BMI is weight over height squared: 65 / (1.70 × 1.70) = 22.49, shown as 22.5.
        assertEquals("22.5", text(report, R.id.tv_weight));
        assertEquals("(Healthy)", text(report, R.id.tv_weight_desp));
        assertEquals("28.5", text(report, R.id.tv_fat_rate));
        assertEquals("%(Standard)", text(report, R.id.tv_fat_rate_desp));
        assertEquals("96", text(report, R.id.tv_health_index));

        // Measuring again opens the profile in measure mode, which answers 17 once the watch is there.
        watch.connect();
        report.findViewById(R.id.btn_reevalation).performClick();
        ShadowActivity.IntentForResult started = shadowOf(report).getNextStartedActivityForResult();
        // The report starts the profile screen for a result, flagged as a measurement.
        assertTrue(started.intent.getBooleanExtra("isMeasure", false));
        PersonalInfoActivity measure = Robolectric.buildActivity(PersonalInfoActivity.class, started.intent).setup().get();
        profile(1, 28, 150, 54); // BMI 24 and fat rate 19: a perfect score
        measure.findViewById(R.id.btn_recmt).performClick();
        // Four seconds of looper time let the measurement finish and set the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(17, shadowOf(measure).getResultCode());
        // Hands the measure screen's result back to the report, as the framework would.
        shadowOf(report).receiveResult(started.intent, 17, shadowOf(measure).getResultIntent());
        // 54 / (1.50 × 1.50) = 24.0.
        assertEquals("24.0", text(report, R.id.tv_weight));
        assertEquals("19.0", text(report, R.id.tv_fat_rate));
        assertEquals("100", text(report, R.id.tv_health_index));
        // The report sets code 17 as its own result as well.
        assertEquals(17, shadowOf(report).getResultCode());
    }
}
