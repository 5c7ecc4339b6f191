package com.previewlibrary;

import com.previewlibrary.loader.IZoomMediaLoader;

/** Stand-in for ZoomPreviewPicture (not served by Maven Central): holds the app's image loader. */
public class ZoomMediaLoader {

    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();
    private IZoomMediaLoader mLoader;

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        mLoader = loader;
    }

    public IZoomMediaLoader getLoader() {
        if (mLoader == null) throw new IllegalStateException("ZoomMediaLoader.init was not called");
        return mLoader;
    }
}
