/*
 * Checks that BMPUtils.saveBmp writes a bitmap that decodes back with the same size and colours.
 */
package xfkj.fitpro.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BMPUtilsTest {
    @Test
    public void savedBmpDecodesWithItsSizeAndColours() {
        Bitmap picture = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // A single red corner makes a flipped row or column order fail the (0,0) or (2,1) check.
        picture.setPixel(0, 0, Color.RED);
        new File(PathUtils.getOtherDir()).mkdirs();
        BMPUtils.saveBmp(picture);
        // decodeFile gives null if the save wrote nothing here, failing at getWidth.
        Bitmap read = BitmapFactory.decodeFile(PathUtils.getOtherDir() + ".bmp");
        assertEquals(3, read.getWidth());
        assertEquals(2, read.getHeight());
        assertEquals(Color.RED, read.getPixel(0, 0));
        assertEquals(Color.BLUE, read.getPixel(2, 1));
    }
}
