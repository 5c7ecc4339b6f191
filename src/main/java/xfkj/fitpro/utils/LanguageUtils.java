/*
 * Checks the default locale's language code at each call, so zh-TW and zh-CN both count as
 * Chinese.
 */
package xfkj.fitpro.utils;

import java.util.Locale;

/** The phone's language. */
public class LanguageUtils {

    public static boolean isZh() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isArabic() {
        return "ar".equals(Locale.getDefault().getLanguage());
    }
}
