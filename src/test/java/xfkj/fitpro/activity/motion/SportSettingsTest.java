package xfkj.fitpro.activity.motion;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xfkj.fitpro.R;
import xfkj.fitpro.host.PhoneGps;
import xfkj.fitpro.utils.MySPUtils;

@RunWith(RobolectricTestRunner.class)
public class SportSettingsTest {

    private static SportSettingsActivity open() {
        return Robolectric.buildActivity(SportSettingsActivity.class).setup().get();
    }

    @Test
    public void switchesAndMapChoiceAreSaved() {
        new PhoneGps();
        SportSettingsActivity screen = open();
        screen.findViewById(R.id.switch_screen).performClick();
        screen.findViewById(R.id.switch_voice).performClick();
        screen.findViewById(R.id.radio_amap).performClick();
        assertTrue(MySPUtils.isKeepScreen());
        assertTrue(MySPUtils.isVoicePlay());
        assertFalse(MySPUtils.isGoogleMap());

        screen.findViewById(R.id.radio_gmap).performClick();
        assertTrue(MySPUtils.isGoogleMap());
        assertTrue(open().mRadioGmap.isChecked());
    }

    @Test
    public void googleMapIsNotChosenWithoutPlayServices() {
        MySPUtils.setGoogleMap(false);
        SportSettingsActivity screen = open();
        screen.findViewById(R.id.radio_gmap).performClick();
        assertFalse(MySPUtils.isGoogleMap());
    }
}
