/*
 * Checks that launching the app and following each screen it opens, as AppStart.openMainScreen
 * does, ends on MenusActivity.
 */
package xfkj.fitpro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xfkj.fitpro.activity.MenusActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherEndsOnTheMainScreen() throws Exception {
        assertEquals(MenusActivity.class, AppStart.openMainScreen(RuntimeEnvironment.getApplication()).getClass());
    }
}
