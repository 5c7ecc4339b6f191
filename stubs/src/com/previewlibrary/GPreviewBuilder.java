package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ZoomPreviewPicture's builder (not served by Maven Central): start() opens
 * GPreviewActivity on the given images, at the given index.
 */
public class GPreviewBuilder {

    public enum IndicatorType { Dot }

    private final Activity mActivity;
    private final Intent mIntent;

    private GPreviewBuilder(Activity activity) {
        mActivity = activity;
        mIntent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder setData(List<? extends IThumbViewInfo> data) {
        ArrayList<String> urls = new ArrayList<>();
        for (IThumbViewInfo info : data) urls.add(info.getUrl());
        mIntent.putStringArrayListExtra(GPreviewActivity.EXTRA_URLS, urls);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        mIntent.putExtra(GPreviewActivity.EXTRA_INDEX, index);
        return this;
    }

    /** Whether a single tap on the image closes the preview. */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        mIntent.putExtra(GPreviewActivity.EXTRA_SINGLE_FLING, singleFling);
        return this;
    }

    /** Whether a downward fling closes the preview. */
    public GPreviewBuilder setDrag(boolean drag) {
        mIntent.putExtra(GPreviewActivity.EXTRA_DRAG, drag);
        return this;
    }

    /** The preview marks the image shown with a row of dots, the one indicator it has. */
    public GPreviewBuilder setType(IndicatorType type) {
        return this;
    }

    public void start() {
        mActivity.startActivity(mIntent);
    }
}
