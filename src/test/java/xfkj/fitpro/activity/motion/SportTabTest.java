/*
 * Robolectric tests of the sport settings screen and of the start button on the menus screen. The
 * first test follows the settings button to the settings activity. It then flips the keep-screen
 * and voice switches and both map radios, checks each choice through MySPUtils, and builds the
 * screen again to see the choice restored. The second test shows that clicking the gmap radio
 * leaves the preference off, and that the start button launches no activity even with location
 * granted.
 */
package xfkj.fitpro.activity.motion;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xfkj.fitpro.AppServerRule.click;

import android.Manifest;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.MenusActivity;
import xfkj.fitpro.host.PhoneGps;
import xfkj.fitpro.utils.MySPUtils;

@RunWith(RobolectricTestRunner.class)
public class SportTabTest {

    /**
     * Each call builds a new activity through its whole lifecycle, so a later call shows what the
     * preferences hold at that moment.
     */
    private static SportSettingsActivity settings() {
        return Robolectric.buildActivity(SportSettingsActivity.class).setup().get();
    }

    @Test
    public void settingsSaveScreenVoiceAndMap() {
        // The instance is built for its constructor alone and is not kept.
        new PhoneGps();
        MenusActivity menus = Robolectric.buildActivity(MenusActivity.class).setup().get();
        // Runs tasks posted during setup so the menus screen is ready before the click.
        shadowOf(Looper.getMainLooper()).idle();
        click(menus.findViewById(R.id.btn_settings));
        assertTrue(shadowOf(menus).getNextStartedActivity().getComponent().getClassName().endsWith("SportSettingsActivity"));

        SportSettingsActivity screen = settings();
        screen.findViewById(R.id.switch_screen).performClick();
        screen.findViewById(R.id.switch_voice).performClick();
        screen.findViewById(R.id.radio_amap).performClick();
        // No save step is taken, so each click has already reached the preferences.
        assertTrue(MySPUtils.isKeepScreen());
        assertTrue(MySPUtils.isVoicePlay());
        assertFalse(MySPUtils.isGoogleMap());

        screen.findViewById(R.id.radio_gmap).performClick();
        assertTrue(MySPUtils.isGoogleMap());
        // A newly built screen shows gmap checked, so the choice survives recreation.
        assertTrue(settings().mRadioGmap.isChecked());
    }

    @Test
    public void withoutPlayServicesNeitherGoogleMapNorWorkout() {
        // Starts from the other choice so the assertion below shows the click did not switch it.
        MySPUtils.setGoogleMap(false);
        settings().findViewById(R.id.radio_gmap).performClick();
        assertFalse(MySPUtils.isGoogleMap());

        // With location granted, a missing permission cannot be why the click launches nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MenusActivity menus = Robolectric.buildActivity(MenusActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(menus.findViewById(R.id.btn_start_sport));
        assertNull(shadowOf(menus).getNextStartedActivity());
    }
}
