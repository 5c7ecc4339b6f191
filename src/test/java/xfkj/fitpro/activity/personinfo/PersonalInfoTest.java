package xfkj.fitpro.activity.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import xfkj.fitpro.R;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    private static PersonalInfoSubActivity editor(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoSubActivity.class)
                .putExtra("EXTAL_PERSONAL", type);
        return Robolectric.buildActivity(PersonalInfoSubActivity.class, intent).setup().get();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        PersonalInfoSubActivity sub = editor(1);
        TextView nickname = sub.findViewById(R.id.tv_nickname);
        sub.findViewById(R.id.tv_finish).performClick();
        assertFalse(sub.isFinishing());
        assertEquals("The nickname must not be empty", toast());

        nickname.setText("Walker");
        shadowOf(Looper.getMainLooper()).idle();
        sub.findViewById(R.id.tv_finish).performClick();
        assertTrue(sub.isFinishing());
        assertEquals(1, shadowOf(sub).getResultCode());
        assertEquals("Walker", shadowOf(sub).getResultIntent().getStringExtra("EXTAL_PERSONAL"));
    }
}
