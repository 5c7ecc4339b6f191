package xfkj.fitpro.activity.clockDial;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.sever.body.ClockDialInfoBody;
import xfkj.fitpro.model.sever.reponse.WatchThemeDetailsResponse;
import xfkj.fitpro.utils.BMPUtils;
import xfkj.fitpro.utils.BleFileSendTools;
import xfkj.fitpro.utils.PathUtils;
import xfkj.fitpro.utils.PictureSelectorUtils;

/**
 * The watch face: the user's picture, cropped to the watch's screen (the stored ClockDialInfoBody),
 * saved as a BMP by BMPUtils and sent to the watch by BleFileSendTools with its progress.
 */
public class ClockDialListActivity extends NewBaseActivity implements BleFileSendTools.UpdateStatusChangeListener {
    private ClockDialInfoBody mDialInfo;
    private ImageView mImgPreview;
    private ProgressBar mPbDial;
    private TextView mTvProgress;
    private Button mBtnSend;
    private File mDialFile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clock_dial_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.clock_dial_settings);
        mDialInfo = DBHelper.getClockDialInfo();
        mImgPreview = findViewById(R.id.img_dial_preview);
        mPbDial = findViewById(R.id.pb_dial);
        mTvProgress = findViewById(R.id.tv_dial_progress);
        mBtnSend = findViewById(R.id.btn_send_dial);
        mBtnSend.setEnabled(false);
        TextView size = findViewById(R.id.tv_dial_size);
        if (mDialInfo == null) {
            finish();
            return;
        }
        size.setText(getString(R.string.clock_dial_size, mDialInfo.getWidth(), mDialInfo.getHeight()));
        BleFileSendTools.getInstance().addStatusChangeListener(this);
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_pick_picture).setOnClickListener(v ->
                PictureSelectorUtils.startBiaoPanPictureSelector(this, mDialInfo.getWidth(), mDialInfo.getHeight()));
        mBtnSend.setOnClickListener(v -> {
            WatchThemeDetailsResponse dial = new WatchThemeDetailsResponse();
            dial.setPicBinpath(mDialFile.getAbsolutePath());
            dial.setCutomTheme(true);
            BleFileSendTools.getInstance().startFile(dial);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 188 || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
        if (selected.isEmpty()) {
            return;
        }
        LocalMedia media = selected.get(0);
        String path = media.getCutPath();
        for (String other : new String[]{media.getCompressPath(), media.getRealPath(), media.getPath()}) {
            if (StringUtils.isEmpty(path)) {
                path = other;
            }
        }
        Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture == null) {
            ToastUtils.showShort(R.string.dial_file_no_exist);
            return;
        }
        Bitmap dial = Bitmap.createScaledBitmap(picture, mDialInfo.getWidth(), mDialInfo.getHeight(), true);
        mImgPreview.setImageBitmap(dial);
        // saveBmp names its file with an empty date pattern: other/.bmp, replaced on each save.
        FileUtils.createOrExistsDir(PathUtils.getOtherDir());
        File saved = new File(PathUtils.getOtherDir() + ".bmp");
        mDialFile = new File(PathUtils.getOtherDir(), "clock_dial.bmp");
        boolean ok = BMPUtils.saveBmp(dial) != null && FileUtils.move(saved, mDialFile);
        mBtnSend.setEnabled(ok);
        if (!ok) {
            ToastUtils.showShort(R.string.dial_file_no_exist);
        }
    }

    @Override
    public void onStartUpgrade() {
        mBtnSend.setEnabled(false);
        onStatusChange(0);
    }

    @Override
    public void onStatusChange(int currentStatus) {
        mPbDial.setProgress(currentStatus);
        mTvProgress.setText(currentStatus / 10 + "%");
    }

    @Override
    public void onUpgradeFailed(int reason) {
        ToastUtils.showShort(getString(R.string.clock_dial_failed, reason));
        mBtnSend.setEnabled(true);
    }

    @Override
    public void onUpgradeSuccess() {
        ToastUtils.showShort(R.string.clock_dial_sent);
        mBtnSend.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleFileSendTools.getInstance().removeListener(this);
    }
}
