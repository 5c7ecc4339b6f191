package xfkj.fitpro.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;

/** Loads an image from a URL or a file path into a view. */
public class GlideUitls {

    public static void loadLocal(Context context, String url, ImageView target) {
        Glide.with(context).load(url).into(target);
    }

    public static void loadLocal(Context context, String url, @DrawableRes int placeholder, ImageView target) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(target);
    }
}
