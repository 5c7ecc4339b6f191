/*
 * Uploads files to Qiniu cloud storage through one shared UploadManager built with HTTPS and the
 * zone from ServerSettings. Each upload builds a fresh object key under a user/avatar/ or
 * user/advice/ prefix. The caller's token, completion handler and options go straight to
 * UploadManager.put, which reports the outcome through the handler.
 */
package xfkj.fitpro.utils;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.Random;

import xfkj.fitpro.api.ServerSettings;

public class QiLiuYunUtils {

    /**
     * One upload manager, posting to the upload_url setting, is shared by every upload.
     */
    static UploadManager mUploadManager = new UploadManager(new Configuration.Builder().zone(ServerSettings.uploadZone()).useHttps(true).build());

    /**
     * The key is the Base64 of the current millisecond count as decimal text, followed by a random
     * 0–9999 with no zero padding. A 13-digit count encodes to 20 characters ending in "==", so a
     * random 42 gives user/avatar/ plus those 20 characters plus 42.
     */
    public static String getAvatarKey() {
        StringBuilder str = new StringBuilder(new String(EncodeUtils.base64Encode(TimeUtils.getNowMills() + "")));
        Random random = new Random();
        int number = random.nextInt(10000);
        str.append(number);
        return "user/avatar/" + str;
    }


    /**
     * Same key scheme as getAvatarKey, under user/advice/.
     */
    public static String getAdviceKey() {
        StringBuilder str = new StringBuilder(new String(EncodeUtils.base64Encode(TimeUtils.getNowMills() + "")));
        Random random = new Random();
        int number = random.nextInt(10000);
        str.append(number);
        return "user/advice/" + str;
    }


    public static void uploadAvatarFile(File file, String token,UpCompletionHandler handler,UploadOptions options){
        mUploadManager.put(file, getAvatarKey(), token, handler, options);
    }

    public static void uploadAdviceFile(File file, String token,UpCompletionHandler handler,UploadOptions options){
        mUploadManager.put(file, getAdviceKey(), token, handler, options);
    }
}
