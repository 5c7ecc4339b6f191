package xfkj.fitpro.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.previewlibrary.loader.IZoomMediaLoader;

/** The image preview's loader: each picture through Glide. */
public class TestImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView) {
        GlideUitls.loadLocal(activity, path, imageView);
    }
}
