package xfkj.fitpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xfkj.fitpro.AppServerRule.waitFor;

import android.app.Activity;
import android.content.Intent;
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
import xfkj.fitpro.activity.login.ForgetPsdActivity;
import xfkj.fitpro.activity.login.RegisterFinishActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.host.WeChatAppStandIn;
import xfkj.fitpro.utils.LoginHelper;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public AppServerRule server = new AppServerRule();

    /** Taps the view button of screen and returns the toast that follows. */
    private static String tap(Activity screen, int button) {
        // Clearing earlier toasts makes the wait below stop only at the toast this click causes,
        // which may come after a server round trip.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        // Running the looper lets whatever the click left posted finish before the next tap; see
        // AppServerRule.click.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the text of the toast view's message field.
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    private static String modify(ModifyPasswordActivity screen, String oldPsd, String newPsd) {
        type(screen, R.id.edt_old_psd, oldPsd);
        type(screen, R.id.edt_new_psd, newPsd);
        return tap(screen, R.id.btn_right);
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheOldPassword() {
        // The screen needs a signed-in account; 123456 is the old password the last step below
        // accepts.
        server.login("ann", "Ann");
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();

        // Each bad entry yields its own toast, and the session stays, as the check after these
        // lines shows.
        assertEquals("Please enter the old password", modify(screen, "", "abcdef"));
        assertEquals("Please enter the new password", modify(screen, "123456", ""));
        assertEquals("The new password must have at least 6 characters", modify(screen, "123456", "abcde"));
        assertEquals("The old password is wrong", modify(screen, "654321", "abcdef"));
        assertTrue(DBHelper.isLogin());

        assertEquals("The password is changed, please log in again", modify(screen, "123456", "abcdef"));
        // Only a successful change ends the session, and that may happen after the toast, hence
        // the wait.
        waitFor(() -> !DBHelper.isLogin());
    }

    @Test
    public void registrationMailAndForgottenPasswordGoToTheAccountsAddress() throws Exception {
        // Registers the account directly on the server, so the finish screen has an address to
        // resend to.
        server.admin("/api/user/register", "{\"email\":\"ann@mail.example\",\"nickname\":\"Ann\"}");
        RegisterFinishActivity finish = Robolectric.buildActivity(RegisterFinishActivity.class,
                new Intent().putExtra(RegisterFinishActivity.EXTRA_EMAIL, "ann@mail.example")).setup().get();
        assertEquals("The mail was sent again", tap(finish, R.id.tv_resend));

        ForgetPsdActivity forget = Robolectric.buildActivity(ForgetPsdActivity.class).setup().get();
        type(forget, R.id.edt_email, "bob@mail.example");
        // An address with no account is refused, and the screen stays open for another try.
        assertEquals("No account has this e-mail address", tap(forget, R.id.btn_ok));
        type(forget, R.id.edt_email, "ann@mail.example");
        assertEquals("A new password was mailed to you", tap(forget, R.id.btn_ok));
        assertTrue(forget.isFinishing());
        String mails = server.admin("/admin/mails", "{}");
        // Counts the address in the mail log: split leaves one more piece than there are matches,
        // so 4 pieces mean 3 mentions.
        assertEquals(3, mails.split("ann@mail.example").length - 1);
        assertTrue(mails.contains("Your new password"));
    }

    @Test
    public void weChatSignInStoresTheSession() throws Exception {
        Activity from = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The sign-in goes through LoginHelper, which is given an open activity as its context
        // first.
        LoginHelper.getInstance().setContext(from);
        assertFalse(DBHelper.isLogin());

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                WeChatAppStandIn.agree(RuntimeEnvironment.getApplication(), "oWx01")).setup().get();

        assertTrue(entry.isFinishing());
        // The entry screen finishes at once, but the session arrives later, so the test waits for
        // it.
        waitFor(DBHelper::isLogin);
        assertEquals("Wei", DBHelper.getUserInfo().getNickname());
    }
}
