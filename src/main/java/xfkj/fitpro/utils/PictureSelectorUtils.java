/*
 * Opens the PictureSelector image gallery from an Activity in three preset setups: a general pick
 * with optional camera and square crop, a single pick with camera and a fixed x:y crop, and a
 * plain single pick with no camera. Each call only launches the picker. The chosen LocalMedia come
 * back to the Activity's onActivityResult under PictureConfig.CHOOSE_REQUEST, which all three use,
 * so the caller must track which one it started.
 */
package xfkj.fitpro.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import xfkj.fitpro.R;


public class PictureSelectorUtils {

    /**
     * num caps the selection and at least one image must be chosen; mode is a PictureConfig
     * selection mode such as SINGLE or MULTIPLE. Cropping runs only when openCrop is true, and
     * then uses a 1:1 ratio with a circular dimmed layer over a draggable frame. Camera shots and
     * compressed copies are written to PathUtils.getCameraDir().
     */
    public static void startPictureSelector(Activity context, boolean openCamera, boolean openCrop, List<LocalMedia> list, int mode, int num) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(num)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(mode)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .isEnablePreviewAudio(false)
                .isCamera(openCamera)
                .isZoomAnim(true)
                .setOutputCameraPath(PathUtils.getCameraDir())
                .isEnableCrop(openCrop)
                .isCompress(true)
                .synOrAsy(true)
                .compressSavePath(PathUtils.getCameraDir())
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .isOpenClickSound(false)
                .minimumCompressSize(10)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Always single selection in portrait, with the camera button and cropping on. x and y set
     * both the crop aspect ratio and, through cropImageWideHigh, the output width and height, so
     * 240, 240 gives a square crop saved at 240 by 240 pixels. Free-style cropping is off, so the
     * frame keeps that ratio.
     */
    public static void startBiaoPanPictureSelector(Activity context, int x, int y) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(false)
                .setOutputCameraPath(PathUtils.getCameraDir())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isEnableCrop(true)
                .isCompress(true)
                .synOrAsy(true)
                .compressSavePath(PathUtils.getCameraDir())
                .glideOverride(160, 160)
                .withAspectRatio(x, y)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .isOpenClickSound(false)
                .minimumCompressSize(10)
                .imageEngine(GlideEngine.createGlideEngine())
                .cropImageWideHigh(x, y)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Single selection with isSingleDirectReturn, so picking one image returns straight to the
     * Activity without a confirm step; the camera button is hidden and the screen stays in
     * portrait.
     */
    public static void openGallery(Activity context) {
        /*选择照片*/
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .isPreviewImage(true)//是否可预览图片 true or false
                .selectionMode(PictureConfig.SINGLE)/*单选*/
                .theme(R.style.picture_default_style)/*主题样式设置*/
                .isSingleDirectReturn(true)/*单选*/
                .isPreviewVideo(false)//是否可预览视频 true or false
                .isCamera(false)/*显示拍照按钮*/
                .isZoomAnim(true)/*图片列表点击 缩放效果 默认true*/
                .synOrAsy(false)/* true为异步模式，默认同步模式*/
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isMaxSelectEnabledMask(false)/*选择数到了最大阀值列表是否启用蒙层效果*/
                .withAspectRatio(1, 1)/*裁剪比例 如16：9 3:2 3:4 1:1 可自定义*/
                .hideBottomControls(true)/*是否显示uCrop工具栏，默认不显示*/
                .isGif(false)/*是否显示gif图片*/
                .freeStyleCropEnabled(true)/*裁剪框是否可拖拽*/
                .circleDimmedLayer(false)/*是否圆形裁剪*/
                .showCropFrame(false)/*是否显示裁剪矩形边框 圆形裁剪时建议设为false*/
                .showCropGrid(false)/*是否显示裁剪矩形网格 圆形裁剪时建议设为false*/
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
