/*
 * Grades a night's sleep from total and deep-sleep minutes into one of three localized labels, or
 * a "none" label when the total is zero or negative.
 */
package xfkj.fitpro.utils;

import xfkj.fitpro.R;

public class SleepUtils {

    public static String getSleepQuality(float total_sleep_times, float deep_sleep_times) {
        //深睡质量
        float deep_sleep_quality = 0;
        if (deep_sleep_times > 0) {
            deep_sleep_quality = deep_sleep_times / total_sleep_times;
        }
        if (total_sleep_times <= 0) {
            return UIHelper.getString(R.string.none);
        }
        // Totals are taken as minutes, e.g. 450 becomes 7.5 hours.
        float sleep_hours = total_sleep_times / 60;
        //优质睡眠--睡眠时长大于八个小时，深睡达到总睡眠的25%
        //良好睡眠--睡眠时长在6个小时到8个小时，但是深睡的比例还是25%以上
        //普通睡眠--睡眠时长小于6个小时，或者深睡的比例没有达到25%
        if (sleep_hours > 6 && sleep_hours < 8 && deep_sleep_quality >= 0.25) {
            return UIHelper.getString(R.string.good_txt);
        } else if (sleep_hours >= 8 && deep_sleep_quality >= 0.25) {
            return UIHelper.getString(R.string.excellent_txt);
        } else {
            return UIHelper.getString(R.string.commonly_txt);
        }

    }
}
