/*
 * Builds the byte frames for commands sent to a device. Most methods read settings stored through
 * SaveKeyValues or MySPUtils, then pack them into a value, either by bit shifts into an int or
 * long or by joining ByteUtil hex strings. They pass that value, with a command id and key, to
 * getProtocol, which wraps it in a 0xCD-headed frame with two length fields. Single-flag commands
 * go through SwitchProtocol and valueless ones through getNoValueProtocol, while a few methods
 * return fixed literal frames. Apart from the settings store nothing is shared: returnBeforeValue
 * consumes the p_keys, p_ and pt_ entries that setSendBeforeValue writes.
 */
package xfkj.fitpro.bluetooth;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xfkj.fitpro.utils.DateUtils;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.NumberUtils;
import xfkj.fitpro.utils.SaveKeyValues;

public class SendData {

    private static String TAG = "SendData";

    /**
     * Builds a fixed 8-byte reply headed 0xDC rather than 0xCD, whose length byte 5 counts the
     * bytes after the three-byte header. It echoes the first two bytes of bs, so bs must hold at
     * least two bytes or an ArrayIndexOutOfBoundsException follows.
     */
    public static byte[] getReturnAck(byte commad_id, byte[] bs) {
        return new byte[]{(byte) 0xDC, 0x00, 0x05, commad_id, 0x01, bs[0], bs[1], 0x01};
    }

    /**
     * Records one pending key. p_keys holds only the key name, so a second call before
     * returnBeforeValue replaces the first. pt_<key> stores how the value is typed: 0 for int, 1
     * for string.
     */
    public static void setSendBeforeValue(String stype, int ptype, String value) {
        SaveKeyValues.putStringValues("p_keys", stype);
        SaveKeyValues.putIntValues("pt_" + stype, ptype);
        SaveKeyValues.putStringValues("p_" + stype, value);
    }

    /**
     * Writes the value saved by setSendBeforeValue back under the bare key, then clears all three
     * helper entries. If p_keys is absent it removes only p_keys.
     */
    public static void returnBeforeValue() {
        String stype = SaveKeyValues.getStringValues("p_keys", "none");
        if (!stype.equals("none")) {
            String value = SaveKeyValues.getStringValues("p_" + stype, "none");
            // A stored value of "none" writes nothing back, but the helper entries are still
            // removed below.
            if (value == null || !value.equals("none")) {
                int ptype = SaveKeyValues.getIntValues("pt_" + stype, 0);
                // Type 0 parses the text with Integer.valueOf, so non-numeric text throws
                // NumberFormatException. Any type other than 0 or 1 writes nothing.
                if (ptype == 0) {
                    SaveKeyValues.putIntValues(stype, Integer.valueOf(value));
                } else if (ptype == 1) {
                    SaveKeyValues.putStringValues(stype, value);
                }
            }
            SaveKeyValues.removeKeyForValues("p_" + stype);
            SaveKeyValues.removeKeyForValues("pt_" + stype);
        }
        SaveKeyValues.removeKeyForValues("p_keys");
    }

    /**
     * Packs the current time from DateUtils.getDate into one 32-bit word: year minus 2000 in bits
     * 26-31, month in 22-25, day in 17-21, hour in 12-16, minute in 6-11 and second in 0-5.
     */
    public static byte[] getSetTimesValue() {
        Map maps = DateUtils.getDate();
        Integer year = Integer.valueOf(maps.get("year").toString());
        Integer xMonth = Integer.valueOf(maps.get("month").toString());
        Integer day = Integer.valueOf(maps.get("day").toString());
        Integer Hour = Integer.valueOf(maps.get("hour").toString());
        Integer minutes = Integer.valueOf(maps.get("minute").toString());
        Integer seconds = Integer.valueOf(maps.get("second").toString());
        // Only six bits are left for the year offset, so it must lie between 0 and 63 to stay
        // inside its field.
        Integer mSet = year - 2000;
        Integer lSet_basic = (mSet << 26 |
                (xMonth << 22) |
                day << 17 |
                Hour << 12 |
                minutes << 6);
        // Example: hour 10, minute 30 and second 45 contribute 0xA000 | 0x780 | 0x2D = 0xA7AD to
        // the low two bytes.
        Integer temp_set = lSet_basic | seconds;

        // Splits the word high byte first, giving the 4-byte value of command 18, key 1.
        byte[] Value = new byte[]{
                (byte) (temp_set >> 24),
                (byte) (temp_set >> 16),
                (byte) (temp_set >> 8),
                (byte) (temp_set >> 0)
        };
        return getProtocol((byte) 18, (byte) 1, Value);
    }

    public static byte[] getHeartRateValue() {
        // Casting -2 to byte sends key 0xFE; getPhoneTypeValue below uses -1, which is 0xFF.
        return getProtocol((byte) 18, (byte) -2, new byte[]{0x01});
    }

    public static byte[] getPhoneTypeValue() {
        return getProtocol((byte) 18, (byte) -1, new byte[]{0x01});
    }

    /**
     * Reads the JSON array stored under "alarms" and packs each alarm into 5 bytes, joined in
     * array order. A missing field or malformed JSON throws JSONException to the caller.
     */
    public static byte[] getSetAlarmValue() throws JSONException {
        String alarmAll = SaveKeyValues.getStringValues("alarms", "[]");
        JSONArray jsonArray = new JSONArray(alarmAll);
        String values = "";
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjects = jsonArray.getJSONObject(i);
                long nYear = jsonObjects.getLong("year");
                long nMonth = jsonObjects.getLong("month");
                long nDay = jsonObjects.getLong("day");
                long nHour = jsonObjects.getLong("hours");
                long nMinute = jsonObjects.getLong("minute");
                long nAlarmID = jsonObjects.getLong("num");
                // The weeks number is turned into its decimal digit text and handed to
                // ByteUtil.binaryToAlgorism, whose result fills the bits below the alarm number.
                String weekString = "" + jsonObjects.getLong("weeks");
                long nYearTemp = 0, nMonthTemp = 0, nDayTemp = 0, nHourTemp = 0, nMinuteTemp = 0, nAlarmIDTemp = 0, nWeekTemp = 0;

                // Layout of the 40-bit word: year minus 2000 in bits 34-39, month 30-33, day
                // 25-29, hour 20-24, minute 14-19 and alarm number 11-13. The shifts run on long
                // because bits 32 and up do not fit in an int.
                nYearTemp = nYear - 2000;
                nYearTemp = nYearTemp << 34;
                nMonthTemp = nMonth << 30;
                nDayTemp = nDay << 25;
                nHourTemp = nHour << 20;
                nMinuteTemp = nMinute << 14;
                nAlarmIDTemp = nAlarmID << 11;
                nWeekTemp = ByteUtil.binaryToAlgorism(weekString);

                long lResult = nYearTemp | nMonthTemp | nDayTemp |
                        nHourTemp | nMinuteTemp | nAlarmIDTemp | nWeekTemp;
                String tempSet = "";
                byte[] bInfo = new byte[5];
                // 取低40位，高字节在前
                for (int j = 1; j <= bInfo.length; j++) {
                    // For j = 1 to 5 the offset is 32, 24, 16, 8, 0. Example: hour 7, minute 30
                    // and number 1 give 0x700000 | 0x78000 | 0x800 = 0x778800 before the week
                    // bits.
                    int offset = 40 - (j * 8);
                    bInfo[j - 1] = (byte) ((lResult >> offset) & 0xff);
                }
                // Each alarm is turned into hex text and appended. The joined text is converted
                // back to bytes once after the loop.
                tempSet = ByteUtil.bytesToHexString(bInfo);
                values += tempSet;
            }
        }
        // An empty or absent alarm list sends command 18, key 2 with no value instead of a
        // zero-length getProtocol frame.
        if (TextUtils.isEmpty(values)) {
            return getNoValueProtocol((byte) 18, (byte) 2);
        } else {
            byte[] byteResult = ByteUtil.hexStringToBytes(values);
            return getProtocol((byte) 18, (byte) 2, byteResult);
        }

    }

    public static byte[] getSetStepValue() {
        // The value length follows whatever ByteUtil.intToBytes returns for the goal, which
        // defaults to 5000.
        Integer iStepSet = SaveKeyValues.getIntValues("step", 5000);
        byte[] bytes = ByteUtil.intToBytes(iStepSet);
        return getProtocol((byte) 18, (byte) 3, bytes);
    }

    /**
     * Packs the profile into one 32-bit word: sex in bit 31, age in bits 24-30, height in 15-23,
     * weight in 5-14 and the distance unit in 0-4.
     */
    public static byte[] getSetUinfoValue() {
        Integer iSex = SaveKeyValues.getIntValues("gender", 1);
        Integer iAge = SaveKeyValues.getIntValues("age", 25);
        Integer iHeight = SaveKeyValues.getIntValues("height", 170);
        Integer iWeight = SaveKeyValues.getIntValues("weight", 65);
        Integer iUnit = MySPUtils.getDistanceUnit();
        Integer iResult = 0;
        int SexTemp = iSex << 31;
        int nAgeTemp = iAge << 24;
        int nHeightTemp = iHeight << 15;
        int nWeightTemp = iWeight << 5;
        // With the defaults (1, 25, 170, 65) this gives 0x80000000 | 0x19000000 | 0x550000 | 0x820
        // = 0x99550820, plus the unit, sent as 99 55 08 20 when the unit is 0.
        iResult = SexTemp | nAgeTemp | nHeightTemp | nWeightTemp | iUnit;
        byte[] Value = new byte[]{
                (byte) (iResult >> 24),
                (byte) (iResult >> 16),
                (byte) (iResult >> 8),
                (byte) (iResult >> 0),
        };
        return getProtocol((byte) 18, (byte) 4, Value);
    }

    public static byte[] getSetLongSitValue() {
        Integer iSS = SaveKeyValues.getIntValues("longsit_is_siesta", 0);
        Integer iOpen = SaveKeyValues.getIntValues("longsit_is_open", 0);
        Integer iThreshold = SaveKeyValues.getIntValues("longsit_threshold", 150);
        Integer Start = SaveKeyValues.getIntValues("longsit_2131296793", 4);
        Integer End = SaveKeyValues.getIntValues("longsit_2131297387", 8);
        Integer Interval = SaveKeyValues.getIntValues("longsit_2131297385", 22);
        // A "0" is prefixed to the seven-digit repeat string, which defaults to "1111111", before
        // it is passed to ByteUtil.binaryToAlgorism.
        int repeatBinary = ByteUtil.binaryToAlgorism("0" + SaveKeyValues.getStringValues("longsit_repeat", "1111111"));
        // Field order is siesta flag, open flag, threshold high part (value >> 8), threshold, the
        // three time fields read above, then the repeat bits. The frame length follows from the
        // hex text that ByteUtil.algorismToHEXString returns for each field.
        String values = ByteUtil.algorismToHEXString(iSS) + ByteUtil.algorismToHEXString(iOpen) + ByteUtil.algorismToHEXString(iThreshold >> 8) + ByteUtil.algorismToHEXString(iThreshold)
                + ByteUtil.algorismToHEXString(Start) + ByteUtil.algorismToHEXString(End) + ByteUtil.algorismToHEXString(Interval) + ByteUtil.algorismToHEXString(repeatBinary);
        byte[] byteResult = ByteUtil.hexStringToBytes(values);
        return getProtocol((byte) 18, (byte) 5, byteResult);
    }

    /**
     * 设置自动测量心率
     *
     */
    public static byte[] getHeartAutoValue() {
        Integer mSwitch = SaveKeyValues.getIntValues("heart_auto_status", 0);
        Integer mInterval = SaveKeyValues.getIntValues("heart_sleep_assist", 0);
        Integer mSpeed = SaveKeyValues.getIntValues("heart_frequency", 2);
        // The stored start and end settings are multiplied by 60 before encoding. The defaults 6
        // and 22 become 360 and 1320.
        Integer mStartTime = Integer.valueOf(SaveKeyValues.getIntValues("heart_auto_star_time", 6)) * 60;
        Integer mEndTime = Integer.valueOf(SaveKeyValues.getIntValues("heart_auto_end_time", 22)) * 60;
        String bStartTime_H = "";
        String bEndTime_H = "";
        // The high-part field is added only when the count is at most 255, where value >> 8 is 0.
        // With the defaults 360 and 1320 neither is added, and only the full count is encoded.
        if (mStartTime <= 255) {
            bStartTime_H = ByteUtil.algorismToHEXString(mStartTime >> 8);
        }
        if (mEndTime <= 255) {
            bEndTime_H = ByteUtil.algorismToHEXString(mEndTime >> 8);
        }
        // Order is switch, the value read from heart_sleep_assist, frequency high part and
        // frequency, then start and end, each optionally preceded by its high part.
        String values = ByteUtil.algorismToHEXString(mSwitch)
                + ByteUtil.algorismToHEXString(mInterval)
                + ByteUtil.algorismToHEXString(mSpeed >> 8) + ByteUtil.algorismToHEXString(mSpeed)
                + bStartTime_H + ByteUtil.algorismToHEXString(mStartTime)
                + bEndTime_H + ByteUtil.algorismToHEXString(mEndTime);
        byte[] byteResult = ByteUtil.hexStringToBytes(values);
        return getProtocol((byte) 18, (byte) 22, byteResult);
    }

    /**
     * 设置亮屏设置
     *
     */
    public static byte[] getBrightScreenValue() {
        // Uses the same start/end scheme as getHeartAutoValue under key 9. The defaults 8 and 22
        // become 480 and 1320, so neither high part is added.
        Integer iBright = SaveKeyValues.getIntValues("screen_status", 0);
        Integer iStartTime = Integer.valueOf(SaveKeyValues.getIntValues("screen_star_time", 8)) * 60;
        Integer iEndTime = Integer.valueOf(SaveKeyValues.getIntValues("screen_end_time", 22)) * 60;
        String bStartTime_H = "";
        String bEndTime_H = "";
        if (iStartTime <= 255) {
            bStartTime_H = ByteUtil.algorismToHEXString(iStartTime >> 8);
        }
        if (iEndTime <= 255) {
            bEndTime_H = ByteUtil.algorismToHEXString(iEndTime >> 8);
        }
        String values = ByteUtil.algorismToHEXString(iBright)
                + bStartTime_H + ByteUtil.algorismToHEXString(iStartTime)
                + bEndTime_H + ByteUtil.algorismToHEXString(iEndTime);
        byte[] byteResult = ByteUtil.hexStringToBytes(values);
        return getProtocol((byte) 18, (byte) 9, byteResult);
    }

    /**
     * 设置睡眠时间
     *
     */
    public static byte[] getSleepSwitchValue() {
        // Same layout under key 15, with defaults 6 and 22, which become 360 and 1320.
        Integer iSwitch = SaveKeyValues.getIntValues("sleep_status", 0);
        Integer iStartTime = Integer.valueOf(SaveKeyValues.getIntValues("sleep_star_time", 6)) * 60;
        Integer iEndTime = Integer.valueOf(SaveKeyValues.getIntValues("sleep_end_time", 22)) * 60;
        String bStartTime_H = "";
        String bEndTime_H = "";
        if (iStartTime <= 255) {
            bStartTime_H = ByteUtil.algorismToHEXString(iStartTime >> 8);
        }
        if (iEndTime <= 255) {
            bEndTime_H = ByteUtil.algorismToHEXString(iEndTime >> 8);
        }
        String values = ByteUtil.algorismToHEXString(iSwitch)
                + bStartTime_H + ByteUtil.algorismToHEXString(iStartTime)
                + bEndTime_H + ByteUtil.algorismToHEXString(iEndTime);
        byte[] byteResult = ByteUtil.hexStringToBytes(values);
        return getProtocol((byte) 18, (byte) 15, byteResult);
    }

    /**
     * 设置勿扰时间
     *
     */
    public static byte[] getDisturbSwitchValue() {
        // Same layout under key 20. The default start 22 is later in the day than the default end
        // 8, giving 1320 and 480.
        Integer iSwitch = SaveKeyValues.getIntValues("disturb_status", 0);
        Integer iStartTime = Integer.valueOf(SaveKeyValues.getIntValues("disturb_star_time", 22)) * 60;
        Integer iEndTime = Integer.valueOf(SaveKeyValues.getIntValues("disturb_end_time", 8)) * 60;
        String bStartTime_H = "";
        String bEndTime_H = "";
        if (iStartTime <= 255) {
            bStartTime_H = ByteUtil.algorismToHEXString(iStartTime >> 8);
        }
        if (iEndTime <= 255) {
            bEndTime_H = ByteUtil.algorismToHEXString(iEndTime >> 8);
        }
        String values = ByteUtil.algorismToHEXString(iSwitch)
                + bStartTime_H + ByteUtil.algorismToHEXString(iStartTime)
                + bEndTime_H + ByteUtil.algorismToHEXString(iEndTime);
        byte[] byteResult = ByteUtil.hexStringToBytes(values);
        return getProtocol((byte) 18, (byte) 20, byteResult);
    }

    /**
     * 设置左右手
     *
     */
    public static byte[] getSetHandSideValue() {
        String handtype = SaveKeyValues.getStringValues("HANDState", "0");
        // The stored text is parsed with Integer.valueOf, so anything non-numeric throws
        // NumberFormatException.
        byte[] byteResult = ByteUtil.hexStringToBytes(ByteUtil.algorismToHEXString(Integer.valueOf(handtype)));
        return getProtocol((byte) 18, (byte) 6, byteResult);
    }

    /**
     * 设置手表提醒-震动
     *
     */
    public static byte[] getSetWatchRemindValue() {
        String notifications = SaveKeyValues.getStringValues("BRIGHTState", "0");
        String notifications1 = SaveKeyValues.getStringValues("SHOCKState", "0");
        String notifications2 = SaveKeyValues.getStringValues("SLEEPState", "0");
        String notifications3 = SaveKeyValues.getStringValues("HEARTState", "0");
        // Bytes go out in the order SHOCK, BRIGHT, SLEEP, HEART, which is not the order the
        // settings are read above.
        String values = ByteUtil.algorismToHEXString(Integer.valueOf(notifications1)) + ByteUtil.algorismToHEXString(Integer.valueOf(notifications)) + ByteUtil.algorismToHEXString(Integer.valueOf(notifications2)) + ByteUtil.algorismToHEXString(Integer.valueOf(notifications3));
        byte[] byteResult = ByteUtil.hexStringToBytes(values);
        return getProtocol((byte) 18, (byte) 8, byteResult);
    }


    /*设置来电提醒*/
    public static byte[] getSetCallRemindValue() {
        String notifications = SaveKeyValues.getStringValues("CALLState", "0");
        String notifications1 = SaveKeyValues.getStringValues("SMSState", "0");
        String notifications2 = SaveKeyValues.getStringValues("WECHATState", "0");
        String notifications3 = SaveKeyValues.getStringValues("QQState", "0");
        String notifications4 = SaveKeyValues.getStringValues("FaceBookState", "0");
        String notifications5 = SaveKeyValues.getStringValues("TwitterState", "0");
        String notifications6 = SaveKeyValues.getStringValues("SkypeState", "0");
        String notifications7 = SaveKeyValues.getStringValues("LineState", "0");
        String notifications8 = SaveKeyValues.getStringValues("WhatsappState", "0");
        String notifications9 = SaveKeyValues.getStringValues("KakaoTalkState", "0");
        String notifications10 = SaveKeyValues.getStringValues("INSTAGRAMState", "0");
        String notifications11 = SaveKeyValues.getStringValues("linkdedInState", "0");
        // The first eleven flags are always sent, in the order they are read.
        String values = ByteUtil.algorismToHEXString(Integer.valueOf(notifications))
                + ByteUtil.algorismToHEXString(Integer.valueOf(notifications1))
                + ByteUtil.algorismToHEXString(Integer.valueOf(notifications2))
                + ByteUtil.algorismToHEXString(Integer.valueOf(notifications3))
                + ByteUtil.algorismToHEXString(Integer.valueOf(notifications4))
                + ByteUtil.algorismToHEXString(Integer.valueOf(notifications5))
                + ByteUtil.algorismToHEXString(Integer.valueOf(notifications6))
                + ByteUtil.algorismToHEXString(Integer.valueOf(notifications7))
                + ByteUtil.algorismToHEXString(Integer.valueOf(notifications8))
                + ByteUtil.algorismToHEXString(Integer.valueOf(notifications9))
                + ByteUtil.algorismToHEXString(Integer.valueOf(notifications10));
        // The twelfth flag is appended only when MySPUtils.isSupportMoreNotifi() reports support,
        // so the value is 11 or 12 fields long.
        if (MySPUtils.isSupportMoreNotifi()){
            values =  values + ByteUtil.algorismToHEXString(Integer.valueOf(notifications11));
        }
        byte[] byteResult = ByteUtil.hexStringToBytes(values);
        return getProtocol((byte) 18, (byte) 7, byteResult);
    }

    /**
     * 同步推送数据
     *
     */
    public static byte[] getSendPushRemindValue(int rtype, byte[] sInfo) {
        byte command_id = 18;
        byte command_key;
        // rtype 1 selects key 18; every other rtype selects key 17. sInfo is passed through
        // unchanged as the value.
        if (rtype == 1) {
            command_key = 18;
        } else {
            command_key = 17;
        }
        return getProtocol(command_id, command_key, sInfo);
    }

    /**
     * 设置推送联系人
     *
     */
    public static byte[] getSynContractValue(byte[] sInfo) {
        byte command_id = 18;
        byte command_key = 19;
        return getProtocol(command_id, command_key, sInfo);
    }

    /**
     * 删除联系人
     *
     */
    public static byte[] getDeleteContractValue(byte[] sInfo) {
        byte command_id = 18;
        byte command_key = 23;
        return getProtocol(command_id, command_key, sInfo);
    }

    /**
     * 发送天气信息
     *
     */
    public static byte[] getWeatherInfoValue(byte[] sInfo) {
        byte command_id = 18;
        byte command_key = 32;
        return getProtocol(command_id, command_key, sInfo);
    }

    /**
     * This and the boolean builders below map true to value byte 0x01 and false to 0x00, differing
     * only in command id and key.
     */
    public static byte[] getSetFindMeValue(boolean bSwitch) {
        byte command_id = 18;
        byte command_key = 11;
        byte byteInfo = 0x00;
        if (bSwitch) {
            byteInfo = 0x01;
        }
        return SwitchProtocol(command_id, command_key, byteInfo);
    }

    public static byte[] getSetCaremaValue(boolean bOpen) {
        byte command_id = 18;
        byte command_key = 12;
        byte byteInfo = 0x00;
        if (bOpen) {
            byteInfo = 0x01;
        }
        return SwitchProtocol(command_id, command_key, byteInfo);
    }

    public static byte[] getSportHeartRateRecive(boolean bOpen) {
        byte command_id = 18;
        byte command_key = 13;
        byte byteInfo = 0x00;
        if (bOpen) {
            byteInfo = 0x01;
        }
        return SwitchProtocol(command_id, command_key, byteInfo);
    }

    /**
     * 测试血压推送
     *
     */
    public static byte[] getSportBloodRateRecive(boolean bOpen) {
        byte command_id = 18;
        byte command_key = 14;
        byte byteInfo = 0x00;
        if (bOpen) {
            byteInfo = 0x01;
        }
        return SwitchProtocol(command_id, command_key, byteInfo);
    }

    /**
     * 测量推送
     *
     */
    public static byte[] getSportMeasureRecive(boolean bOpen) {
        byte command_id = 18;
        byte command_key = 24;
        byte byteInfo = 0x00;
        if (bOpen) {
            byteInfo = 0x01;
        }
        return SwitchProtocol(command_id, command_key, byteInfo);
    }

    /**
     * 获取计步数据
     *
     */
    public static byte[] getSportKeyGet(boolean bOpen) {
        // Uses command id 21, as do getSportKeyDayGet and getTurnOnRealTimeStep, unlike the 18
        // used by the settings builders.
        byte command_id = 21;
        byte command_key = 1;
        byte byteInfo = 0x00;
        if (bOpen) {
            byteInfo = 0x01;
        }
        return SwitchProtocol(command_id, command_key, byteInfo);
    }


    public static byte[] getSportKeyDayGet(boolean bOpen) {
        byte command_id = 21;
        byte command_key = 13;
        byte byteInfo = 0x00;
        if (bOpen) {
            byteInfo = 0x01;
        }
        return SwitchProtocol(command_id, command_key, byteInfo);
    }

    /**
     * 获取实时计步
     *
     */
    public static byte[] getTurnOnRealTimeStep(boolean bSwitch) {
        byte command_id = 21;
        byte command_key = 6;
        byte byteInfo = 0x00;
        if (bSwitch) {
            byteInfo = 0x01;
        }
        return SwitchProtocol(command_id, command_key, byteInfo);
    }

    /**
     * 设置语言
     *
     */
    public static byte[] getSetLanguage(int language) {
        byte command_id = 18;
        byte command_key = 21;
        // The cast keeps only the low 8 bits, so 257 would be sent as 1.
        byte byteInfo = (byte) language;
        return SwitchProtocol(command_id, command_key, byteInfo);
    }

    /**
     * 获测试数据
     *
     */
    public static byte[] getTestDatas(boolean bSwitch) {
        byte command_id = 18;
        byte command_key = 16;
        byte byteInfo = 0x00;
        if (bSwitch) {
            byteInfo = 0x01;
        }
        return SwitchProtocol(command_id, command_key, byteInfo);
    }

    public static byte[] getPair() {
        byte command_id = 18;
        byte command_key = 10;
        // Always sends 0x02 as the value of command 18, key 10.
        byte byteInfo = 0x02;
        return SwitchProtocol(command_id, command_key, byteInfo);
    }


    /**
     * Produces the 8-byte frame with no value bytes. Positions 6 and 7 are never written, so the
     * value length stays 0 from array initialisation, and the length field is 8 - 3 = 5.
     */
    public static byte[] getNoValueProtocol(byte command_id, byte commad_key) {

        Integer nLength = getLength();
        byte[] bReturn = new byte[nLength];

        bReturn[0] = (byte) 0xCD;

        //字节长度
        byte[] bLength = ByteUtil.intToBytes(nLength - 3);
        // Copies all but the first two bytes of the intToBytes result to position 1 onward. With a
        // four-byte result this fills positions 1 and 2, just before the command id.
        System.arraycopy(bLength, 2, bReturn, 1, bLength.length - 2);

        //命令ID
        bReturn[3] = command_id;

        //命令KEY
        bReturn[4] = 0x01;
        bReturn[5] = commad_key;

        return bReturn;
    }

    /**
     * The 8 header bytes are 0xCD, the 2-byte length, command id, the constant 0x01, key and the
     * 2-byte value length.
     */
    public static Integer getLength() {
        return 2 + 2 * 3;
    }

    /**
     * Layout: [0] 0xCD, [1-2] total length minus 3, [3] command id, [4] 0x01, [5] key, [6-7] value
     * length, [8..] value. Example: a 4-byte value gives a 12-byte frame with length field 9 and
     * value length 4.
     */
    public static byte[] getProtocol(byte command_id, byte commad_key, byte[] bValue) {

        Integer nLength = getLength() + bValue.length;
        byte[] bReturn = new byte[nLength];

        bReturn[0] = (byte) 0xCD;

        //字节长度
        byte[] bLength = ByteUtil.intToBytes(nLength - 3);
        System.arraycopy(bLength, 2, bReturn, 1, bLength.length - 2);

        //命令ID
        bReturn[3] = command_id;

        //命令KEY
        bReturn[4] = 0x01;
        bReturn[5] = commad_key;

        //命令值byte长度
        byte[] bLengthValue = ByteUtil.intToBytes(bValue.length);
        // Writes the value length the same way as the total length, at positions 6 and 7.
        System.arraycopy(bLengthValue, 2, bReturn, 6, bLengthValue.length - 2);

        //命令值
        System.arraycopy(bValue, 0, bReturn, 8, bValue.length);
        return bReturn;
    }

    /**
     * A 5-byte frame with no key or value: its length byte 2 counts only the command id (0x13 to
     * set, 0x14 otherwise) and the 0x01 that follows.
     */
    public static byte[] getIsBingding(boolean bSet) {
        if (bSet) {
            return new byte[]{(byte) 0xCD, 0x00, 0x02, 0x13, 0x01};
        } else {
            return new byte[]{(byte) 0xCD, 0x00, 0x02, 0x14, 0x01};
        }
    }

    /**
     * 获取设备信息
     *
     */
    public static byte[] getDeviceSetInfo(int ntype) {
        // ntype 1 selects command 0x18 and ntype 2 selects 0x19. Any other value returns an empty
        // array rather than a frame.
        if (ntype == 1) {
            return new byte[]{(byte) 0xCD, 0x00, 0x02, 0x18, 0x01};
        } else if (ntype == 2) {
            return new byte[]{(byte) 0xCD, 0x00, 0x02, 0x19, 0x01};
        }
        return new byte[]{};
    }


    /**
     * 单独获取其他数据
     *
     */
    public static byte[] getSetInfoByKey(byte commandKey) {
        // Asks for one item under command id 26, using the caller's key with no value.
        return getNoValueProtocol((byte) 26, commandKey);
    }

    /**
     * 恢复出厂设置
     *
     */
    public static byte[] getResetDevice() {
        // A fixed 5-byte frame with command 0x1D, laid out like the getIsBingding frames.
        return new byte[]{(byte) 0xCD, 0x00, 0x02, 0x1D, 0x01};
    }

    /**
     * 进入OTA模式
     *
     */
    public static byte[] getEnterOtaMode() {
        return getNoValueProtocol((byte) 18, (byte) 25);
    }


    /**
     * OTA运动表盘 开始升级
     *
     */
    public static byte[] getDialUpdateStartValue(byte dir, byte type, byte[] showPosition) {
        // The dir and type bytes are placed before showPosition and handed to
        // NumberUtils.combineBytes, whose result becomes the value of command 31, key 2.
        byte[] dirandtype = new byte[]{dir, type};
        //合并
        byte[] byteReturn = NumberUtils.combineBytes(dirandtype, showPosition);
        //数据转下位机
        return getProtocol((byte) 31, (byte) 2, byteReturn);
    }

    /**
     * OTA运动表盘 发送升级文件
     *
     */
    public static byte[] getDialUpdateFileValue(byte[] imgData) {
        // The whole imgData array becomes one frame's value. Its size must fit the two-byte value
        // length that getProtocol writes.
        return getProtocol((byte) 31, (byte) 1, imgData);
    }

    /**
     * OTA运动表盘 结束升级
     *
     */
    public static byte[] getDialUpdateFinishValue(byte[] sDialZipType) {
        // Closes the command-31 sequence with key 3, after key 2 (start) and key 1 (file data)
        // above.
        return getProtocol((byte) 31, (byte) 3, sDialZipType);
    }

    /**
     * OTA运动表盘 读取表盘状态
     *
     */
    public static byte[] getDialUpdateStatus() {
        return getReadDialValue(0x01);
    }

    /**
     * 读取当前表盘信息
     *
     */
    public static byte[] getDialClockInfo() {
        return getReadDialValue(0x02);
    }

    /**
     * 读取表盘数据
     *
     */
    public static byte[] getReadDialValue(int idata) {
        // Command id 32 with no value, so the frame is the 8-byte form from getNoValueProtocol.
        // The int is cast to byte, keeping its low 8 bits.
        byte command_id = 32;
        byte command_key = (byte) idata;
        return getNoValueProtocol(command_id, command_key);
    }

    public static byte[] getTempUniteValue(byte[] bValue) {
        byte command_id = 18;
        byte command_key = 33;
        return getProtocol(command_id, command_key, bValue);
    }


    /**
     * Matches getProtocol's layout for a one-byte value: total 9 bytes, length field 0x0006 = 9 -
     * 3, and value length 0x0001.
     */
    public static byte[] SwitchProtocol(byte command_id, byte commad_key, byte dataSwitch) {
        return new byte[]{(byte) 0xCD,
                0x00,
                0x06,
                command_id,
                0x01,
                commad_key,
                0x00,
                0x01,
                dataSwitch
        };
    }

}
