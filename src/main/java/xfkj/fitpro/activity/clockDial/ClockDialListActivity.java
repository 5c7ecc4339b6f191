/*
 * Once initData has the stored screen size, it asks the server for faces of that size, keeping the
 * custom one in mCustom and listing the others by name. Tapping a listed face downloads its
 * picture file and hands it to the transfer. Picking a picture goes through onActivityResult,
 * which scales it and saves it as clock_dial.bmp; the send button then downloads the custom face's
 * font and sends both. mFaces and the adapter rows stay index-aligned, and mDialFile gates the
 * send button. The listener methods turn transfer progress into the bar, the percentage and the
 * button state.
 */
package xfkj.fitpro.activity.clockDial;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.sever.body.ClockDialInfoBody;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.WatchThemeDetailsResponse;
import xfkj.fitpro.utils.BMPUtils;
import xfkj.fitpro.utils.BleFileSendTools;
import xfkj.fitpro.utils.DownloadMannager;
import xfkj.fitpro.utils.HttpErrorTips;
import xfkj.fitpro.utils.PathUtils;
import xfkj.fitpro.utils.PictureSelectorUtils;

/**
 * The watch faces for the watch's screen (the stored ClockDialInfoBody): the server's fixed faces,
 * each downloaded and sent as it is, and the user's picture, cropped to the screen, saved as a BMP
 * by BMPUtils and sent as a custom face with the font the server gives for the screen. Both go to
 * the watch through BleFileSendTools, with its progress.
 */
public class ClockDialListActivity extends NewBaseActivity implements BleFileSendTools.UpdateStatusChangeListener {
    private ClockDialInfoBody mDialInfo;
    private ImageView mImgPreview;
    private ProgressBar mPbDial;
    private TextView mTvProgress;
    private Button mBtnSend;
    /**
     * The saved clock_dial.bmp, or null while no picture has been saved; the send button follows
     * it.
     */
    private File mDialFile;
    /**
     * Filled in the same order as the adapter rows, so a row's position is its index here; custom
     * faces go into neither.
     */
    private final List<WatchThemeDetailsResponse> mFaces = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /** The server's custom face for this screen: the font the user's picture goes with. */
    private WatchThemeDetailsResponse mCustom;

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
        ListView list = findViewById(R.id.lv_dials);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(mAdapter);
        // The tapped face's picture file is downloaded and sent with no font and no custom flag
        // set.
        list.setOnItemClickListener((parent, view, position, id) -> download(mFaces.get(position).getPicBinpath(), pic -> {
            WatchThemeDetailsResponse dial = new WatchThemeDetailsResponse();
            dial.setPicBinpath(pic);
            BleFileSendTools.getInstance().startFile(dial);
        }));
        // With no stored screen info there is nothing to size faces for, so the screen closes
        // before the listener and the server request are set up.
        if (mDialInfo == null) {
            finish();
            return;
        }
        size.setText(getString(R.string.clock_dial_size, mDialInfo.getWidth(), mDialInfo.getHeight()));
        BleFileSendTools.getInstance().addStatusChangeListener(this);
        HttpHelper.getInstance().getWatchThemes(mDialInfo.getWidth(), mDialInfo.getHeight(), new Observer<BaseResponse<List<WatchThemeDetailsResponse>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<List<WatchThemeDetailsResponse>> response) {
                if (!response.isSuccess()) {
                    HttpErrorTips.showHttpError(response.getError());
                    return;
                }
                // If the server lists several custom faces, the last one is kept.
                for (WatchThemeDetailsResponse theme : response.getData()) {
                    if (theme.isCutomTheme()) {
                        mCustom = theme;
                    } else {
                        mFaces.add(theme);
                        mAdapter.add(theme.getName());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort(R.string.loading_failed);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** Downloads the file at url into the app's download folder; then gets its path, on the main thread. */
    private void download(String url, Consumer<String> then) {
        DownloadMannager downloader = new DownloadMannager();
        downloader.setDownLoadListener(new DownloadMannager.DownLoadListener() {
            @Override
            public void onStartDownload() {
            }

            @Override
            public void onSuccess(String saveFile) {
                // Both outcomes run on the main thread, so the callback can touch views.
                runOnUiThread(() -> then.accept(saveFile));
            }

            @Override
            public void onFailed(String msg) {
                runOnUiThread(() -> ToastUtils.showShort(R.string.loading_failed));
            }
        });
        // The saved name is the URL's last path segment: a URL ending in /faces/f1.bin is saved as
        // f1.bin in the download folder. A URL with no path gives the text null through the
        // concatenation.
        downloader.startDownLoad(url, PathUtils.getDownloadDir() + Uri.parse(url).getLastPathSegment());
    }

    @Override
    public void initListener() {
        // The picker is given the screen's width and height, so the crop matches the watch's
        // screen.
        findViewById(R.id.btn_pick_picture).setOnClickListener(v ->
                PictureSelectorUtils.startBiaoPanPictureSelector(this, mDialInfo.getWidth(), mDialInfo.getHeight()));
        mBtnSend.setOnClickListener(v -> {
            // A custom face needs the server's font; without mCustom there is nothing to send with
            // the picture.
            if (mCustom == null) {
                ToastUtils.showShort(R.string.font_bin_no_exist);
                return;
            }
            // The font is downloaded afresh on every send. The picture is the saved BMP, and the
            // font position comes from the server's custom face.
            download(mCustom.getFonBinPath(), font -> {
                WatchThemeDetailsResponse dial = new WatchThemeDetailsResponse();
                dial.setPicBinpath(mDialFile.getAbsolutePath());
                dial.setFonBinPath(font);
                dial.setFontPosition(mCustom.getFontPosition());
                dial.setCutomTheme(true);
                BleFileSendTools.getInstance().startFile(dial);
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
        // An empty selection leaves the previous picture and button as they were.
        if (selected.isEmpty()) {
            return;
        }
        LocalMedia media = selected.get(0);
        String path = media.getCutPath();
        // The first non-empty path wins, in the order cut, compressed, real, original. With no cut
        // path and a compressed one, the compressed file is used and the later ones are skipped.
        for (String other : new String[]{media.getCompressPath(), media.getRealPath(), media.getPath()}) {
            if (StringUtils.isEmpty(path)) {
                path = other;
            }
        }
        // decodeFile gives null for a missing or undecodable file.
        Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture == null) {
            ToastUtils.showShort(R.string.dial_file_no_exist);
            return;
        }
        // Scaled to exactly the screen's width and height, so a picture of another aspect ratio is
        // stretched.
        Bitmap dial = Bitmap.createScaledBitmap(picture, mDialInfo.getWidth(), mDialInfo.getHeight(), true);
        mImgPreview.setImageBitmap(dial);
        // saveBmp names its file with an empty date pattern: other/.bmp, replaced on each save.
        FileUtils.createOrExistsDir(PathUtils.getOtherDir());
        File saved = new File(PathUtils.getOtherDir() + ".bmp");
        File dialFile = new File(PathUtils.getOtherDir(), "clock_dial.bmp");
        // The move runs only when saveBmp returned non-null. If either step fails, mDialFile stays
        // null and sending stays off.
        boolean ok = BMPUtils.saveBmp(dial) != null && FileUtils.move(saved, dialFile);
        mDialFile = ok ? dialFile : null;
        mBtnSend.setEnabled(ok);
        if (!ok) {
            ToastUtils.showShort(R.string.dial_file_no_exist);
        }
    }

    @Override
    public void onStartUpgrade() {
        // Sending is off while a transfer runs; failure or success enables it again if a picture
        // is saved.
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
        // The failure reason goes into the message as its number.
        ToastUtils.showShort(getString(R.string.clock_dial_failed, reason));
        mBtnSend.setEnabled(mDialFile != null);
    }

    @Override
    public void onUpgradeSuccess() {
        ToastUtils.showShort(R.string.clock_dial_sent);
        mBtnSend.setEnabled(mDialFile != null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed so the transfer no longer holds this screen as a listener.
        BleFileSendTools.getInstance().removeListener(this);
    }
}
