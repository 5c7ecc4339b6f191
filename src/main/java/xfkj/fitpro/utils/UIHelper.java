/*
 * Passes resource ids straight to utilcode's StringUtils; the second form also fills the string's
 * format placeholders with args.
 */
package xfkj.fitpro.utils;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.StringUtils;

/** The app's strings by resource id. */
public class UIHelper {

    public static String getString(@StringRes int id) {
        return StringUtils.getString(id);
    }

    public static String getString(@StringRes int id, Object... args) {
        return StringUtils.getString(id, args);
    }
}
