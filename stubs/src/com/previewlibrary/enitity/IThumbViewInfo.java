package com.previewlibrary.enitity;

/** Stand-in for ZoomPreviewPicture (not served by Maven Central): one image the preview shows. */
public interface IThumbViewInfo {

    /** The image's address, handed to the registered IZoomMediaLoader. */
    String getUrl();
}
