/*
 * Watches the SMS content provider and forwards incoming messages to the band as notifications. On
 * each change it skips null and raw-message URIs and reads the first row of the inbox. It turns
 * the sender number into a contact name when one is found. It then passes "name:body" to
 * NotifyService under the app.mms key, rate-limited by NoFastClickUtils.
 */
package xfkj.fitpro.receiver;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import xfkj.fitpro.service.NotifyService;
import xfkj.fitpro.utils.NoFastClickUtils;
import xfkj.fitpro.utils.NotifiUtils;

//短信观察者
public class SmsObserver extends ContentObserver {
    private final String TAG=SmsObserver.class.getSimpleName();
    Context context;
    /**
     * Holds the last text forwarded to the band. It is set only when a push passes the rate limit,
     * and nothing in this class reads it.
     */
    String lastContent;
    public SmsObserver(Handler handler,Context context) {
        super(handler);
        this.context=context;
    }
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        LogUtils.i(TAG,"=========uri:"+uri+";selfChange:"+selfChange);
        if (uri==null||(uri!=null&&uri.toString().contains("content://sms/raw"))){
            return;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(Uri.parse("content://sms/inbox"), null, null, null, null);// 短信数据库接口地址
            if (cursor != null) {
                // Only the first row is read, so one change forwards at most one message even if
                // several arrived.
                cursor.moveToFirst();
                String address = cursor.getString(cursor
                        .getColumnIndex("address"));// 发送短信的号码
                String body = cursor.getString(cursor.getColumnIndex("body"));// 发送短信的内容
                String date = cursor.getString(cursor.getColumnIndex("date"));// 发送短信的时间 毫秒
                StringBuilder sb=new StringBuilder();
                sb.append("address=" + address).append(", body=" + body)
                .append(", date=" + date);
                LogUtils.i(TAG,"短信内容:"+sb+";disSecond:"+"");
                // 接收短信,本地联系人昵称提示
                String contactName = NotifiUtils.getContactName(Utils.getApp(), address);
                if (contactName == null) {
                    contactName = address;
                }
                // A null body becomes empty, so a message with no text still sends a value such as
                // "Alice:".
                String notify_str = contactName + ":" + (body == null ? "" :
                        body);
                if (notify_str != null) {
                    // When NoFastClickUtils reports a call too soon after the previous one, the
                    // message is logged and dropped, not queued for later.
                    if (!NoFastClickUtils.isFastClick()) {
                        LogUtils.i(TAG,"发送短信到手环!");
                        lastContent=notify_str;
                        // The push is made only while a NotifyService instance exists; otherwise
                        // nothing is sent, though lastContent has already been updated.
                        if (NotifyService.getInstance()!=null){
                            NotifyService.sendNotifyPush("app.mms",
                                    notify_str,0);
                        }
                    }else {
                        LogUtils.i(TAG,"短信发送过快!");
                    }
                }
            }
        }catch (SecurityException e) {
            Log.e(TAG, "获取短信权限失败", e);
        } catch (Exception e) {
            LogUtils.file(TAG, "获取短信出现异常:"+e.toString());
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on every path, including both exception
            // branches.
            if (cursor != null) cursor.close();
        }
    }
}
