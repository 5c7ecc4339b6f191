package xfkj.fitpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xfkj.fitpro.AppServerRule.waitFor;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.xiaofengkj.fitpro.wxapi.WXEntryActivity;
import xfkj.fitpro.activity.AboutActivity;
import xfkj.fitpro.activity.ModifyPasswordActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.host.WeChatAppStandIn;
import xfkj.fitpro.utils.LoginHelper;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public AppServerRule server = new AppServerRule();

    /** Types the passwords, taps OK and returns the toast that follows. */
    private static String modify(ModifyPasswordActivity screen, String oldPsd, String newPsd) {
        ShadowToast.reset();
        ((TextView) screen.findViewById(R.id.edt_old_psd)).setText(oldPsd);
        ((TextView) screen.findViewById(R.id.edt_new_psd)).setText(newPsd);
        screen.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheOldPassword() {
        server.login("ann", "Ann");
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();

        assertEquals("Please enter the old password", modify(screen, "", "abcdef"));
        assertEquals("Please enter the new password", modify(screen, "123456", ""));
        assertEquals("The new password must have at least 6 characters", modify(screen, "123456", "abcde"));
        assertEquals("The old password is wrong", modify(screen, "654321", "abcdef"));
        assertTrue(DBHelper.isLogin());

        assertEquals("The password is changed, please log in again", modify(screen, "123456", "abcdef"));
        waitFor(() -> !DBHelper.isLogin());
    }

    @Test
    public void weChatSignInStoresTheSession() throws Exception {
        Activity from = Robolectric.buildActivity(AboutActivity.class).setup().get();
        LoginHelper.getInstance().setContext(from);
        assertFalse(DBHelper.isLogin());

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                WeChatAppStandIn.agree(RuntimeEnvironment.getApplication(), "oWx01")).setup().get();

        assertTrue(entry.isFinishing());
        waitFor(DBHelper::isLogin);
        assertEquals("Wei", DBHelper.getUserInfo().getNickname());
    }
}
