/*
 * Listens for phone call state changes and mirrors them on the band. Each callback maps the state
 * to a code: 1 for ringing, 2 for answered and 0 for idle. It resolves the caller number to a
 * contact display name through getContactName and pushes the result through NotifyService under
 * the com.android.incallui_deldel key. A private helper reformats a string by inserting a
 * separator at fixed intervals.
 */
package xfkj.fitpro.service;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import xfkj.fitpro.application.MyApplication;

public class CallService extends PhoneStateListener {
    private final String TAG = "CallService";
    /**
     * Holds the last ringing or off-hook state. Idle leaves it unchanged and any other state
     * resets it to -1; nothing in this class reads it.
     */
    int lastComeState = -1;

    @Override
    public void onCallStateChanged(int state, String phoneNum) {
        super.onCallStateChanged(state, phoneNum);
        // Stays -1 for unknown states, which blocks the push below.
        int t_call = -1;
        switch (state) {
            // 接起电话
            case TelephonyManager.CALL_STATE_OFFHOOK:
                lastComeState = TelephonyManager.CALL_STATE_OFFHOOK;
                t_call = 2;
                break;
            // 手机响铃
            case TelephonyManager.CALL_STATE_RINGING:
                lastComeState = TelephonyManager.CALL_STATE_RINGING;
                t_call = 1;
                break;
            // 无任何状态
            case TelephonyManager.CALL_STATE_IDLE:
                t_call = 0;

                break;
            default:
                lastComeState = -1;
                break;
        }
        String contactName = getContactName(phoneNum);
        // For a number with no contact entry getContactName already returns the number itself. A
        // null or empty number yields null, and the code falls back here to the raw number.
        if (StringUtils.isEmpty(contactName)) {
            contactName = phoneNum;
        }
        // A push needs both a known state and a non-empty name or number, so a callback with an
        // empty number sends nothing.
        if (t_call >= 0 && !StringUtils.isEmpty(contactName)) {
            NotifyService.sendNotifyPush("com.android.incallui_deldel", contactName.trim(), t_call);
            Log.i(TAG, "发送通话状态");
        }
        MyApplication.Logdebug(TAG, "电话监听收到--ID : " + "内容：" + contactName
                + "--包名：" + "com.android.incallui_deldel"
                + "--号码--" + phoneNum + "---t_call---" + t_call);
    }

    public String getContactName(String phoneNum) {
        if (phoneNum == null) {
            return null;
        }
        if (phoneNum.equals("")) {
            return null;
        }
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNum));
            ContentResolver resolver = Utils.getApp().getContentResolver();
            Cursor cursor = resolver.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null,
                    null);
            // PhoneLookup matches the number against contacts. When no row comes back, the number
            // is returned unchanged as the name.
            if (cursor != null && cursor.moveToFirst())
                phoneNum = cursor.getString(0);
            if (cursor != null)
                cursor.close();
            Log.i(TAG, "getContactName(), contactName=" + phoneNum);
            return phoneNum;
        } catch (Exception e) {
            // On a failed query the user sees a toast, and the number is returned as if no contact
            // had matched.
            ToastUtils.showLong("getContactName Exception " + e.toString());
            Log.i(TAG, "getContactName Exception");
            return phoneNum;
        }
    }

    /**
     * 将内容分隔
     *
     * @param str       原字符串
     * @param beginType 开始位置
     * @param point     位数
     * @param separator 分隔符
     * @return 字符串
     */
    private String separateString(String str, int beginType, int point, char separator) {
        // Example: "13812345678" with beginType 3, point 4 and separator ' ' gets spaces at index
        // 3 and then 8, giving "138 1234 5678". Each target index is point*n+beginType+n because
        // every earlier insert shifts the rest by one.
        StringBuilder stringBuilder = new StringBuilder(str);
        int n = 0;
        for (int i = 0; i < stringBuilder.length(); i++) {
            if (i == point * n + beginType + n) {
                if (separator != stringBuilder.charAt(i)) {
                    stringBuilder.insert(i, separator);
                }
                n++;
            } else {
                // A separator found away from a target index is deleted, and the scan restarts
                // from index 0 (i=-1 plus the increment) with n reset, so no stray separators
                // remain.
                if (separator == stringBuilder.charAt(i)) {
                    stringBuilder.deleteCharAt(i);
                    i = -1;
                    n = 0;
                }
            }
        }
        return stringBuilder.toString();
    }
}
