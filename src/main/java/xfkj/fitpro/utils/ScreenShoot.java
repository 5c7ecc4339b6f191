/*
 * Renders a ScrollView or a RecyclerView into an ARGB_8888 bitmap as wide as the view and as tall
 * as the sum of its current children's heights, by drawing the view onto a canvas backed by that
 * bitmap.
 */
package xfkj.fitpro.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScreenShoot {

    /**
     * ScrollView截屏
     */
    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        // The height comes from the children, not the view itself, so a child taller than the
        // visible area is captured in full.
        int h = 0;
        Bitmap bitmap;
// 获取ScrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
// 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }


    /**
     * 对Recyclerview进行截屏
     */
    public static Bitmap getRecyclerviewBitmap(RecyclerView view)
    {
        Bitmap bitmap;
        int h = 0;
        // 获取RecyclerView实际高度
        for (int i = 0; i < view.getChildCount(); i++) {
            // For a RecyclerView, getChildCount counts only the item views currently laid out, so
            // the capture covers those rather than the whole adapter.
            h += view.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(view.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

}
