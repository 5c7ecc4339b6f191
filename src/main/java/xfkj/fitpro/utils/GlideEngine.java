/*
 * Implements the picture selector's ImageEngine with Glide, as one shared instance. Thumbnails,
 * folder covers and grid cells go straight into their view and GIFs load as animations. The
 * preview load decodes a Bitmap first, so its size can choose between the plain view and the
 * long-image view, with the callback's loading indicator shown until the load ends either way.
 */
package xfkj.fitpro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The picture selector's image loader, on Glide. In the preview a long picture goes to the
 * scrolling long-image view, any other to the plain one.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Holds no state, so one instance serves every caller of createGlideEngine.
     */
    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The indicator is hidden again on both the ready and the failed path below.
        if (callback != null) callback.onShowLoading();
        // Decoded as a Bitmap rather than a Drawable, so its pixel width and height are at hand to
        // pick the view, and the long-image view can take it as a cached bitmap.
        Glide.with(context).asBitmap().load(url).into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) callback.onHideLoading();
                // Without a long-image view every picture counts as normal; otherwise
                // MediaUtils.isLongImg judges from the bitmap's width and height.
                boolean longImage = longImageView != null && MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
                // Exactly one of the two views is left visible, so a view that last showed a long
                // picture is switched back for a normal one.
                imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                if (longImageView != null) longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                if (longImage) {
                    longImageView.setImage(ImageSource.cachedBitmap(bitmap));
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) callback.onHideLoading();
            }

            // Required by CustomViewTarget; nothing is done when Glide clears this load.
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        // Passes no callback, so this preview shows no loading indicator.
        loadImage(context, url, imageView, longImageView, null);
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // centerCrop scales the picture to fill the whole view and cuts off what overflows.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif asks Glide for an animated decode, so the frames play in the view.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
