/*
 * Sends a watch-face binary to the connected device packet by packet over Bluetooth and follows
 * the device's replies. startFile reads the image file into mFileData, joining it with a font file
 * for custom faces, and sends a start command. Each reply passed to response then drives writeOTA,
 * which sends the next chunk, sends the last one again, or sends the finish command carrying the
 * total length and sum. Every write arms a 10 s wait timer whose ticks poll the device status, and
 * mismatched or waiting replies arm a second resend timer. Success, failure or either timer
 * running out ends in reset, and only the most recently added listener is told of progress and
 * outcome.
 */
package xfkj.fitpro.utils;

import android.graphics.Color;
import android.util.Log;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.sever.body.ClockDialInfoBody;
import xfkj.fitpro.model.sever.reponse.WatchThemeDetailsResponse;

/**
 * @说明 发送bin文件 图片和字库
 */
public class BleFileSendTools {
    /**
     * Failure reasons passed to onUpgradeFailed; 1001 and 1002 come from the wait timer and the
     * resend timer running out.
     */
    public static final int ERROR_WAIT_TIMEOUT = 1001;
    public static final int ERROR_RESEND_TIMEOUT = 1002;

    public static final int ERROR_CHECK = 1003;
    public static final int ERROR_IMG_FILE_NO_EXIST = 1004;
    public static final int ERROR_FONT_FILE_NO_EXIST = 1005;
    public static final int ERROR_BLE_DISCONNECTED = 1006;

    public static final int ERROR_UNKNOWN = 1007;

    public static final int ERROR_BATTERY_LOW = 1008;
    public static final int ERROR_CHARGE_BATTERY = 1009;
    private final String TAG = "BleFileSendTools";
    /**
     * Status codes the device sends back to response; packet acknowledgements arrive instead as
     * 1000 plus the packet index.
     */
    private final int OTA_UPGRADE_WATTING = 0;           //等待升级
    private final int OTA_UPGRADE_CHECK_FAILED = 1;          //校验失败
    private final int OTA_UPGRADE_SUCCESS = 2;               //升级成功
    private final int OTA_BATTERY_LOW = 3;                   //电池电量低
    private final int OTA_CHARGE_BATTERY = 4;                //充电电池

    private static BleFileSendTools instance;
    private byte[] mFileData;
    /**
     * Chunk size in bytes for each data packet, set to 120 or 200 by startFile from the dial
     * config.
     */
    int WRITE_MAX_SIZE = 200;
    int mSendNum = 0;             //第几包(从0开始)
    int mCurSrcPos, mLastSrcPos;      //当前发送数据的位置

    /**
     * Value of mSendNum before the last issued write; resendFile rewinds to it and response only
     * advances on an acknowledgement above it.
     */
    int mLastSendNum = 0;

    /**
     * Let the start and cancel helpers skip restarting a running timer or cancelling an idle one.
     */
    boolean isStartCountDown = false;
    boolean isStartResendCountDown = false;       //是否开启重发第包倒计时

    private final int SUM_TIME_OUT = 10000;          //总超时时间 10s;
    private final int SINGLE_TIME_OUT = 2000;       //单次超时时间 2s;

    private final int TIME_OUT_SUM_RESEND = 10000; //总重发超时时间 10s;
    private final int TIME_OUT_SINGLE_RESEND = 2000;//单次重发时间 2s

    private CountDownTimerUtils mTimeOutTimer;
    private CountDownTimerUtils mReSendTimer;

    private boolean isReadResponse = true;      //超时时是否读取升级状态

    private boolean isUpgrade = false;          //是否在升级

    /**
     * Fraction of the file sent so far, 0 to 1, reported to the listener scaled to 0..1000.
     */
    private float mCurProgress = 0.0F;

    /**
     * Creates one shared instance on the first call; later calls return that same object.
     */
    public static BleFileSendTools getInstance() {
        if (instance == null) {
            instance = new BleFileSendTools();
        }

        return instance;
    }

    /**
     * Only the last element is notified (see getTopListener), so adding a listener takes over
     * callbacks until it is removed.
     */
    List<UpdateStatusChangeListener> mListeners = new ArrayList<>();

    public interface UpdateStatusChangeListener {
        /**
         * 没有在升级中，开始升级
         */
        void onStartUpgrade();

        void onStatusChange(int currentStatus);

        //1001 超时 1002重发超时
        void onUpgradeFailed(int reason);

        void onUpgradeSuccess();
    }

    /**
     * Both timers run 10 s in 2 s steps. A tick reporting more than 8000 ms left (10000 - 2000) is
     * ignored, so a tick at 10000 does nothing while ticks at 8000, 6000 and so on each read the
     * device status; when a timer runs out the transfer fails with its own code.
     */
    public BleFileSendTools() {
        mTimeOutTimer = CountDownTimerUtils.getCountDownTimer();
        mTimeOutTimer.setMillisInFuture(SUM_TIME_OUT);
        mTimeOutTimer.setCountDownInterval(SINGLE_TIME_OUT);

        mTimeOutTimer.setTickDelegate(millisUntilFinished -> {
            if (millisUntilFinished <= SUM_TIME_OUT - SINGLE_TIME_OUT) {
                readStatus();
            }
        });

        mTimeOutTimer.setFinishDelegate(() -> {
            Log.e(TAG, "finish timeout");
            upgradeFailed(ERROR_WAIT_TIMEOUT);
        });

        mReSendTimer = CountDownTimerUtils.getCountDownTimer();
        mReSendTimer.setMillisInFuture(TIME_OUT_SUM_RESEND);
        mReSendTimer.setCountDownInterval(TIME_OUT_SINGLE_RESEND);
        mReSendTimer.setTickDelegate(millisUntilFinished -> {
            if (millisUntilFinished <= TIME_OUT_SUM_RESEND - TIME_OUT_SINGLE_RESEND) {
                Log.e(TAG, "start resend num:" + mSendNum);
                readStatus();
            }
        });

        mReSendTimer.setFinishDelegate(() -> {
            Log.e(TAG, "resend finish");
            upgradeFailed(ERROR_RESEND_TIMEOUT);
        });
    }

    /**
     * Rewinds the packet counter and file offset to their values before the last write, so
     * writeOTA sends the same chunk with the same packet index again.
     */
    private void resendFile() {
        mSendNum = mLastSendNum;
        mCurSrcPos = mLastSrcPos;

        writeOTA();
    }

    /**
     * Timers are started and cancelled on the UI thread; the flag is set at once, so the many
     * calls made by each write arm the timer only once.
     */
    private void startCountDown() {
        if (mTimeOutTimer != null) {
            if (!isStartCountDown) {
                Log.e(TAG, "startCountDown");
                isStartCountDown = true;
                ViewUtils.runOnUiThread(() -> mTimeOutTimer.start());
            }
        }
    }

    private void cancelCountDown() {
        if (mTimeOutTimer != null) {
            if (isStartCountDown) {
                Log.e(TAG, "cancelCountDown");
                isStartCountDown = false;
                ViewUtils.runOnUiThread(() -> mTimeOutTimer.cancel());
            }
        }
    }

    private void startResendCountDown() {
        if (mReSendTimer != null) {
            if (!isStartResendCountDown) {
                Log.e(TAG, "startResendCountDown");
                isStartResendCountDown = true;

                ViewUtils.runOnUiThread(() -> mReSendTimer.start());
            }
        }
    }

    private void cancelResendCountDown() {
        if (mReSendTimer != null) {
            if (isStartResendCountDown) {
                Log.e(TAG, "cancelResendCountDown");
                isStartResendCountDown = false;
                ViewUtils.runOnUiThread(() -> mReSendTimer.cancel());
            }
        }
    }

    /**
     * Rejects a second start while one is running and refuses when disconnected. isUpgrade is set
     * before any file is read, so every failure below reports through the listener and then
     * resets. With no font path only the image file is sent; otherwise font and image are joined
     * in the order the dial's algorithm value picks.
     */
    public synchronized void startFile(WatchThemeDetailsResponse model) {
        if (isUpgrade) {
            Log.e(TAG, "正在升级表盘");
            return;
        }

        if (!SDKCmdMannager.isConnected()) {
            Log.e(TAG, "设备已断开");
            ToastUtils.showShort(R.string.unconnected);
            return;
        }

        isUpgrade = true;

        ClockDialInfoBody clockDialInfo = DBHelper.getClockDialInfo();
        byte[] configData = NumberUtils.intToBinary(clockDialInfo.getConfig());

        if (configData[1] == 1) {
            Log.e(TAG, "发送字节数量为120字节");
            WRITE_MAX_SIZE = 120;
        } else {
            WRITE_MAX_SIZE = 200;
        }

        UpdateStatusChangeListener listener = getTopListener();
        if (listener != null) {
            listener.onStartUpgrade();
        }

        if (StringUtils.isTrimEmpty(model.getFonBinPath())) {
            Log.e(TAG, "开始升级固定表盘:" + model.toString());
            mFileData = FileIOUtils.readFile2BytesByStream(model.getPicBinpath());//图片路径
            //固定表盘不用做处理
        } else {
            Log.e(TAG, "开始升级自定义表盘:" + model.toString());

            byte[] fontData = FileIOUtils.readFile2BytesByStream(model.getFonBinPath());//字库文件路径

            if (fontData == null) {
                upgradeFailed(ERROR_FONT_FILE_NO_EXIST);
                ToastUtils.showShort(R.string.font_bin_no_exist);
                return;
            }

            byte[] imageData = FileIOUtils.readFile2BytesByStream(model.getPicBinpath());//图片路径

            //顺序2配置参数：0x0A-倒序，0x08-正序（默认）
            Log.e(TAG, "config info:" + Arrays.toString(configData));
            // A config byte 0 of 1 makes the custom-face image be reordered by rotatDerection; a
            // missing image skips this and fails just below.
            if (configData[0] == 1 && imageData != null) {
                Log.e(TAG, "need remove bmp header info");
                imageData = rotatDerection(clockDialInfo, imageData);
            }

            if (imageData == null) {
                upgradeFailed(ERROR_IMG_FILE_NO_EXIST);
                ToastUtils.showShort(R.string.dial_file_no_exist);
                return;
            }

            // Algorithm 1 puts the image bytes before the font bytes; any other value puts the
            // font first.
            if(clockDialInfo.getAlgorithm()==1){
                mFileData = NumberUtils.combineBytes(imageData,fontData);
            }else{
                mFileData = NumberUtils.combineBytes(fontData,imageData);
            }

        }

        // Null here means a fixed face's image file could not be read.
        if (mFileData != null) {
            sendStartCmd(model);
        } else {
            Log.e(TAG, "ota 路径不对");
            upgradeFailed(ERROR_IMG_FILE_NO_EXIST);
            ToastUtils.showShort(R.string.dial_file_no_exist);
        }
    }

    /**
     * 倒序
     */
    private byte[] rotatDerection(ClockDialInfoBody clockDialInfo, byte[] imgData) {
        // Keeps only the last width*height*2 bytes (two bytes per pixel), dropping any leading
        // header, so the image must be at least that long. Reversing the block reverses row order,
        // pixel order and the two bytes inside each pixel; the loop below then mirrors each row
        // back pixel by pixel. For 2x2 pixels p0 p1 / p2 p3 the result is p2 p3 / p0 p1, each
        // pixel with its two bytes swapped.
        int destFromIndex = imgData.length - (clockDialInfo.getWidth() * clockDialInfo.getHeight() * 2);
        Log.e(TAG, "startPos:" + destFromIndex);
        byte[] useSrcData = Arrays.copyOfRange(imgData, destFromIndex, imgData.length);

        byte[] desData = new byte[useSrcData.length];

        for (int i = useSrcData.length - 1, m = 0; i >= 0; i--, m++) {
            desData[m] = useSrcData[i];
        }

        byte[] rotatedData = new byte[desData.length];
        //屏幕一行的字节数
        int width = clockDialInfo.getWidth() * 2;

        int height = clockDialInfo.getHeight();

        //每次a1和a2交换时的偏移量小于屏幕一行总数值
        for (int h = 0; h < height; h++) {
            for (int i = 0; i < width; i++) {
                int start = h * width;
                int end = start + width - 1;

                int pixeCount = i;
                // Only odd i do work: each copies a whole two-byte pixel, the pair at end-i and
                // end-i+1 going unchanged to start+i-1 and start+i, so i=1 fills the row's first
                // pixel from its last.
                if (pixeCount % 2 == 1) {
                    byte temp1 = desData[end - pixeCount];
                    byte temp2 = desData[end - pixeCount + 1];
                    rotatedData[(start + pixeCount)] = temp2;
                    rotatedData[(start + pixeCount) - 1] = temp1;
                }
            }
        }

        return rotatedData;
    }

    /**
     * Sends one chunk from mCurSrcPos, or the finish command once nothing is left, and records
     * where the chunk started for a resend. Example with a 450-byte file and 200-byte chunks:
     * chunks of 200, 200 and 50 go out, and the next call finds 0 bytes left and sends the finish
     * command.
     */
    private void writeOTA() {
        if (mFileData == null || mFileData.length == 0) {
            Log.e(TAG, "write ota failed.file is empty");
            upgradeFailed(ERROR_IMG_FILE_NO_EXIST);
            return;
        }

        byte[] temp = null;

        mLastSrcPos = mCurSrcPos;

        if ((mCurSrcPos + WRITE_MAX_SIZE) < mFileData.length) {
            //未发完
            temp = new byte[WRITE_MAX_SIZE];
            System.arraycopy(mFileData, mCurSrcPos, temp, 0, WRITE_MAX_SIZE);
            // Advanced before the write: a disconnect during it resets the position to 0.
            mCurSrcPos += WRITE_MAX_SIZE;
            sendFileData(temp);
        } else {
            //剩余数据量
            int remainLength = mFileData.length - mCurSrcPos;
            if (remainLength > 0) {
                temp = new byte[remainLength];
                System.arraycopy(mFileData, mCurSrcPos, temp, 0, remainLength);

                mCurSrcPos += remainLength;
                sendFileData(temp);
            } else {
                sendFinishCmd();
            }
        }

        // Only data chunks count toward progress; resent chunks add their share again, so the sum
        // is capped at 1.0 before being scaled to 0..1000.
        if (temp != null && mFileData != null) {
            float singleProgress = ((float) temp.length / (1.0F * mFileData.length));
            mCurProgress += singleProgress;

            Log.i(TAG, "single progress:" + singleProgress + ";mCurProgress:" + mCurProgress);

            mCurProgress = mCurProgress > 1.0F ? 1.0F : mCurProgress;

            UpdateStatusChangeListener listener = getTopListener();
            if (listener != null) {
                listener.onStatusChange((int) (mCurProgress * 1000f));
            }
        }
    }

    /**
     * 计算包校验
     */
    private byte[] calculateCheckcode(byte[] need) {
        // Sums the unsigned byte values in a short, so the total wraps at 16 bits: bytes 0x01 and
        // 0xFF give 256, while 300 bytes of 0xFF (76500) wrap to 10964.
        short count = 0;

        for (int i = 0; i < need.length; i++) {
            count += (short) (need[i] & 0xff);
        }

        Log.i(TAG, "checkCode:" + count);
        return NumberUtils.shortToBytes(count);
    }

    /**
     * 计算校验码之和
     */
    private byte[] calculateFinishCheckcode() {
        // Adds up every unsigned byte of the whole file in an int, each term 0..255, and returns
        // the file length bytes followed by this sum.
        int checkSum = 0;

        int mTotalLength = mFileData.length;
        for (byte b : mFileData) {
            checkSum += (short) (b & 0xff);
        }

        Log.i(TAG, "sum checkCode:" + checkSum);

        Log.i(TAG, "length:" + mTotalLength);

        byte[] bLength = NumberUtils.intToBytes(mTotalLength);
        byte[] bCheckSum = NumberUtils.intToBytes(checkSum);
        return NumberUtils.combineBytes(bLength, bCheckSum);
    }

    /**
     * 发送文件数据
     */
    private void sendFileData(byte[] need) {
        // Packet layout: index (mSendNum + 1), the chunk, then a 16-bit sum over index and chunk.
        // Counters move only when the write is issued: after the first packet, index 1,
        // mLastSendNum is 0 and mSendNum is 1, which is what response checks an acknowledgement of
        // 1001 against.
        if (need == null) {
            return;
        }
        //位置
        byte[] bPos = NumberUtils.shortToBytes((short) (mSendNum + 1));//第包下标
        //数据

        byte[] sendArray = NumberUtils.combineBytes(bPos, need);

        byte[] bCheckCode = calculateCheckcode(sendArray);

        byte[] finalBytes = NumberUtils.combineBytes(sendArray, bCheckCode);

        if (writeDate2Device(SendData.getDialUpdateFileValue(finalBytes), "正在升级表盘数据")) {
            mLastSendNum = mSendNum;
            mSendNum += 1;
        } else {
            Log.e(TAG, "send file failed");
        }
    }

    /**
     * 发送开始命令
     */
    private void sendStartCmd(WatchThemeDetailsResponse model) {
        Log.e(TAG, "start ota");

        // The start command carries the font position, a custom-face flag and the colour bytes of
        // white; a reply of 1000 to it starts the data packets.
        byte position = (byte) model.getFontPosition();
        byte type = (byte) (model.isCutomTheme() ? 1 : 0);
        byte colorR = (byte) Color.red(Color.WHITE);
        byte colorG = (byte) Color.green(Color.WHITE);
        byte colorB = (byte) Color.blue(Color.WHITE);

        byte[] colorRgb = new byte[]{
                colorR, colorG, colorB
        };
        if (!writeDate2Device(SendData.getDialUpdateStartValue(position, type, colorRgb), "开始升级表盘")) {
            Log.e(TAG, "ble disconnected send failed");
        }
    }

    /**
     * 发送结束命令
     */
    private void sendFinishCmd() {
        // Sent when writeOTA finds no bytes left; a later status reply of success or check failure
        // then ends the transfer through response.
        Log.e(TAG, "send finish");

        //校验码
        byte[] bFinish = calculateFinishCheckcode();

        if (!writeDate2Device(SendData.getDialUpdateFinishValue(bFinish), "发送升级文件完成!")) {
            Log.e(TAG, "ble disconnected send finish cmd failed");
        }
    }

    /**
     * Every command passes through here: a disconnect fails the whole transfer and resets state,
     * and a queued write arms the wait timer if it is idle.
     */
    private boolean writeDate2Device(byte[] need, String desc) {
        if (!SDKCmdMannager.isConnected()) {
            upgradeFailed(ERROR_BLE_DISCONNECTED);
            return false;
        } else {
            Constant.mService.commandPoolWriteClockDial(need, desc);
            startCountDown();
            return true;
        }
    }

    /**
     * 成功或失败
     */
    public void response(int responseCode) {
        // The wait timer is cancelled on every reply. Codes of 1000 and above acknowledge a
        // packet; codes below are device status values mapped to success, a failure reason or
        // waiting.
        Log.i(TAG, "sendNum:" + mSendNum + ";responseCode:" + responseCode);
        cancelCountDown();

        if (mFileData == null) {
            Log.e(TAG, "file no exisit");

            upgradeFailed(ERROR_IMG_FILE_NO_EXIST);
            return;
        }
        if (responseCode >= 1000) {
            //减去1000即为成功的包序号
            int successPackagePos = responseCode - 1000;

            // Example: after packet index 3 is written, mLastSendNum is 2 and mSendNum is 3; a
            // reply of 1003 sends packet 4, while 1002 rewinds mSendNum to 2 and sends packet 3
            // again.
            if (mSendNum == 0 && successPackagePos == 0) {
                //收到第一包回复
                Log.i(TAG, "start send file");

                writeOTA();
            } else if (successPackagePos > mLastSendNum && successPackagePos == mSendNum) {
                //收到后续包回复
                Log.i(TAG, "send success num:" + successPackagePos + ";mSendNum:" + mSendNum + ";mLastNum:" + mLastSendNum);
                cancelResendCountDown();
                writeOTA();//继续发下一包
            } else {
                //启动重发
                Log.e(TAG, "start resend num no match:" + successPackagePos + ";mSendNum:" + mSendNum + ";mLastNum:" + mLastSendNum);
                // A mismatched acknowledgement sends the unacknowledged packet again, until a
                // matching reply or the resend timeout.
                startResendCountDown();
                resendFile();
            }

        } else if (OTA_UPGRADE_SUCCESS == responseCode) {
            Log.e(TAG, "update success");
            upgradeFinish();

        } else if (OTA_UPGRADE_CHECK_FAILED == responseCode) {
            Log.e(TAG, "check failed");
            upgradeFailed(ERROR_CHECK);
        } else if (OTA_BATTERY_LOW == responseCode) {
            upgradeFailed(ERROR_BATTERY_LOW);
        } else if (OTA_CHARGE_BATTERY == responseCode) {
            upgradeFailed(ERROR_CHARGE_BATTERY);
        } else if (OTA_UPGRADE_WATTING == responseCode) {
            Log.e(TAG, "waitting update");
            // Still waiting: status reads go on until a matching reply or the resend timeout.
            startResendCountDown();
        } else {
            upgradeFailed(ERROR_UNKNOWN);
        }
    }

    /**
     * Asks the device for its transfer status, whose reply comes back through response; as a write
     * it also arms the wait timer when idle.
     */
    private void readStatus() {
        Log.i(TAG, "读取表盘升级状态。cur mSendNum:" + mSendNum + ";srcPos:" + mCurSrcPos);
        if (isReadResponse) {
            if (!writeDate2Device(SendData.getDialUpdateStatus(), "读取表盘升级状态")) {
                Log.e(TAG, "device disconnected readstatus failed");
            }
        } else {
            Log.e(TAG, "不需要读状态");
        }
    }

    /**
     * The listener is told only while a transfer is active; reset then clears isUpgrade, so a late
     * reply reaching this again fails silently.
     */
    private void upgradeFailed(int reason) {
        Log.e(TAG, "upgrade failed errorCode:" + reason);

        UpdateStatusChangeListener listener = getTopListener();
        if (isUpgrade() && listener != null) {
            listener.onUpgradeFailed(reason);
        }
        reset();
    }

    private void upgradeFinish() {
        Log.e(TAG, "upgrade finish");

        UpdateStatusChangeListener listener = getTopListener();
        if (isUpgrade() && listener != null) {
            listener.onUpgradeSuccess();
        }
        reset();
    }

    /**
     * Cancels both timers and clears data, offsets, counters and progress, so the next startFile
     * begins at offset 0 and packet index 1.
     */
    private void reset() {
        isUpgrade = false;
        cancelCountDown();
        cancelResendCountDown();

        mFileData = null;
        mCurSrcPos = 0;
        mLastSrcPos = 0;
        mLastSendNum = 0;
        mSendNum = 0;
        mCurProgress = 0.0F;
    }

    /**
     * Returns the most recently added listener, or null when none are registered.
     */
    private UpdateStatusChangeListener getTopListener() {
        return CollectionUtils.isEmpty(mListeners) ? null : mListeners.get(mListeners.size() - 1);
    }

    public void clearListener() {
        mListeners.clear();
    }

    public void removeListener(UpdateStatusChangeListener listener) {
        mListeners.remove(listener);
    }

    public void addStatusChangeListener(UpdateStatusChangeListener listener) {
        mListeners.add(listener);
    }

    public boolean isUpgrade() {
        return isUpgrade;
    }
}
