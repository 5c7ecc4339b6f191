package xfkj.fitpro.utils;

import android.content.Context;

import xfkj.fitpro.service.CallService;

/** Phone helpers for the notifications passed to the watch. */
public class NotifiUtils {

    /** The contact's name for the number, the number when no contact has it, null for no number. */
    public static String getContactName(Context context, String phoneNumber) {
        return new CallService().getContactName(phoneNumber);
    }
}
