/*
 * Runs the phone camera's preview and takes a JPEG when the watch's shutter message arrives or the
 * on-screen button is pressed. The camera is opened in onResume and released in onPause. The
 * preview starts only once both the camera and the surface exist, whichever comes second.
 * LeReceiver is registered over the same resumed span and posts to mWatchHandler. When the screen
 * is destroyed with the watch connected, a frame turning the watch's camera mode off is queued.
 */
package xfkj.fitpro.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import xfkj.fitpro.R;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.PathUtils;

/**
 * The remote camera: a preview of the phone's camera that takes a photo when the watch's shutter
 * is pressed (or the button here). Leaving it turns the watch's camera mode off.
 */
public class Camera2Activity extends NewBaseActivity implements SurfaceHolder.Callback {
    private Camera mCamera;
    private SurfaceHolder mHolder;
    /**
     * Set while a capture is in flight, so a second shutter press before the callback is ignored.
     * It is cleared in the callback and on pause.
     */
    private boolean mTaking;
    private LeReceiver mLeReceiver;

    /**
     * Bound to the main looper, so takePhoto runs on the UI thread whichever thread LeReceiver
     * posts from.
     */
    private final Handler mWatchHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LeReceiver.MSG_SHUTTER) {
                takePhoto();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.remote_camera);
        SurfaceView preview = findViewById(R.id.sv_preview);
        preview.getHolder().addCallback(this);
        mLeReceiver = new LeReceiver(this, mWatchHandler);
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_take_photo).setOnClickListener(v -> takePhoto());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLeReceiver.registerLeReceiver();
        try {
            // Camera.open throws when the camera is unavailable or in use. The screen then has no
            // camera, and takePhoto returns at once.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLeReceiver.unregisterLeReceiver();
        if (mCamera != null) {
            // Releasing here frees the camera while the screen is hidden; onResume opens it again.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        mTaking = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (SDKCmdMannager.isConnected()) {
            // The second argument is the label attached to the queued command.
            Constant.mService.commandPoolWrite(SendData.getSetCaremaValue(false), "关闭拍照功能");
        }
    }

    private void startPreview() {
        // Called from both onResume and surfaceCreated. Whichever runs first returns here, and the
        // second one starts the preview.
        if (mCamera == null || mHolder == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            ToastUtils.showShort(e.toString());
        }
    }

    private void takePhoto() {
        if (mCamera == null || mTaking) {
            return;
        }
        mTaking = true;
        // Only the JPEG callback is given. The preview stops after a capture, so it is restarted
        // at the end unless onPause has already released the camera.
        mCamera.takePicture(null, null, (data, camera) -> {
            mTaking = false;
            File file = new File(PathUtils.getCameraDir(),
                    "IMG_" + TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US)) + ".jpg");
            if (FileIOUtils.writeFileFromBytesByStream(file, data)) {
                ToastUtils.showShort(getString(R.string.photo_saved, file.getName()));
            } else {
                ToastUtils.showShort(R.string.photo_failed);
            }
            if (mCamera != null) {
                mCamera.startPreview();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so a later resume does not draw into a destroyed surface; surfaceCreated sets it
        // again.
        mHolder = null;
    }
}
