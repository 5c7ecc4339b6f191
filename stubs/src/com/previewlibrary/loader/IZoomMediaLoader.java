package com.previewlibrary.loader;

import android.app.Activity;
import android.widget.ImageView;

/** Stand-in for ZoomPreviewPicture (not served by Maven Central): loads an image for the preview. */
public interface IZoomMediaLoader {

    void displayImage(Activity activity, String path, ImageView imageView);
}
