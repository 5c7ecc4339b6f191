/*
 * Captures, converts and stores bitmaps: it renders a View into a Bitmap, turns colour into grey,
 * overlays two bitmaps and writes uncompressed BMP files. The BMP writers emit a 14-byte file
 * header and a 40-byte info header field by field through the little-endian helpers, then the
 * pixel data. saveBmp writes a 24-bit image from a Bitmap, while Bit24To8 averages packed 3-byte
 * pixels into grey bytes for Save8Bits, which inserts a 256-entry grey palette before them.
 */
package xfkj.fitpro.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class BMPUtils {
    /**
     * 根据View创建Bitmap对象
     */
    static Bitmap getViewBitmap(View view)
    {
        // Focus and pressed highlights are cleared so they do not show in the captured image.
        view.clearFocus();
        view.setPressed(false);

        // 能够获取原生 Draw Cache 的话，使用原生的
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        // If the view had a cache background colour, any existing cache is dropped so the rebuilt
        // one uses 0 instead.
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        // On failure it logs with a stack trace and returns null before reaching the restore steps
        // below.
        if (cacheBitmap == null) {
            Log.e("BtPrinter", "failed getViewBitmap(" + view + ")", new RuntimeException());
            return null;
        }

        // 创建一个 DrawCache 的拷贝
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // 销毁 DrawCache 并恢复原来的设置
        view.destroyDrawingCache();
        // Puts back the values saved above, so capturing leaves the view's caching settings as
        // they were.
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /**
     * 将彩色图转换为黑白图
     * @param bmp 位图
     * @return 返回转换好的位图
     */
    public static Bitmap convertToBlackWhite(Bitmap bmp)
    {
        int width = bmp.getWidth(); // 获取位图的宽
        int height = bmp.getHeight(); // 获取位图的高
        int[] pixels = new int[width * height]; // 通过位图的大小创建像素点数组

        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        int alpha = 0xFF << 24;
        for(int i = 0; i < height; i++)
        {
            for(int j = 0; j < width; j++)
            {
                int grey = pixels[width * i + j];

                int red = ((grey  & 0x00FF0000 ) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                // Weighted sum of the channels, e.g. pure red 255 gives 76.5, truncated to 76.
                grey = (int)((float) red * 0.3 + (float)green * 0.59 + (float)blue * 0.11);
                // The grey level goes into red, green and blue with full alpha, e.g. 76 becomes
                // 0xFF4C4C4C.
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        // RGB_565 keeps only 5 or 6 bits per channel, so close grey levels can merge; the result
        // is then scaled and centre-cropped to 380x460.
        Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        newBmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return ThumbnailUtils.extractThumbnail(newBmp, 380, 460);
    }


    /**
     * 临时测试图片存储
     */

    public static byte[] saveBmp(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Three bytes per pixel; width % 4 equals the padding that brings 3*width up to a multiple
        // of 4, e.g. width 5 gives 15 bytes plus 1 = 16.
        int size = width * height * 3;
        // 54 is the size of the two headers written below, 14 + 40 bytes.
        int bfSize = 54 + size + (width % 4) * height;// bmp文件
        FileOutputStream out = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("");
            String time = TimeUtils.getNowString(formatter);
            String name = PathUtils.getOtherDir() + time  + ".bmp";
            File file = new File(name);
            if (!file.exists()) file.createNewFile();
            out = new FileOutputStream(name);

            // 文件类型
            writeWord(out, 0x4D42);

            // bmp文件大小
            writeDword(out, bfSize);
            // 保留字
            writeWord(out, 0);
            writeWord(out, 0);

            // 从文件开始到位图数据开始之间的偏移量54
            writeDword(out, 54);
            // 位图信息头大小40
            writeDword(out, 40);
            // 图像宽度
            writeLong(out, width);
            // 图像高度
            writeLong(out, height);
            // 位图的位面数
            writeWord(out, 1);
            // 位图的颜色深度: 24 bits, as the pixel data below is written (blue, green, red)
            writeWord(out, 24);
            // 位图压缩类型: none (BI_RGB)
            writeDword(out, 0);
            // 位图的大小（其中包括了为了补齐行数是4的倍数而添加的空字节）
            writeDword(out, 0);
            // 位图水平分辨率
            writeLong(out, 0);
            // 位图垂直分辨率
            writeLong(out, 0);

            // Colours used and important: 0, as a 24-bit image has no palette.
            writeDword(out, 0);
            writeDword(out, 0);

            // 位图数据，行从下往上存放，每行补齐 width % 4 个字节
            byte[] data = new byte[size + (width % 4) * height];
            // k is the padded row length; the padding bytes are never written and stay 0 from
            // array creation.
            int k = width * 3 + width % 4;
            int x, y;
            for (y = 0; y < height; y++) {
                // Bitmap row y goes to file row height-1-y, e.g. with height 3 the top row y=0 is
                // stored last, at row 2.
                int row = height - 1 - y;
                for (x = 0; x < width; x++) {
                    int pixel = bitmap.getPixel(x, y);
                    data[row * k + x * 3 + 0] = (byte) Color.blue(pixel);
                    data[row * k + x * 3 + 1] = (byte) Color.green(pixel);
                    data[row * k + x * 3 + 2] = (byte) Color.red(pixel);
                }
            }
            out.write(data);
            out.flush();
            out.close();
            // Returns only the pixel bytes, not the headers written to the file; null for a null
            // bitmap or any I/O error.
            return data;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIOQuietly(out);
        }
        return null;
    }


    /** 2 bytes, little-endian. */
    public static void writeWord(FileOutputStream outputStream, int value)
            throws IOException {
        // Low byte first, e.g. 0x1234 is written as 0x34, 0x12; higher bits are dropped.
        outputStream.write(new byte[]{(byte) value, (byte) (value >> 8)});
    }

    /** 4 bytes, little-endian. */
    public static void writeDword(FileOutputStream outputStream, long value)
            throws IOException {
        // E.g. 54 is written as 0x36, 0x00, 0x00, 0x00.
        outputStream.write(new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
    }

    /** 4 bytes, little-endian (a signed LONG of the BMP header). */
    public static void writeLong(FileOutputStream outputStream, long value)
            throws IOException {
        writeDword(outputStream, value);
    }




    /**
     * Holds header values for Save8Bits, which writes each field separately, so the Java layout of
     * these classes never reaches the file.
     */
    class BitmapFileHeader {

        public short bfType;

        public int bfSize;

        public short bfReserved1;

        public short bfReserved2;

        public int bfOffBits;

    }


    class BitmapInfoHeader {

        public int biSize;

        public int biWidth;

        public int biHeight;

        public short biPlanes;

        public short biBitCount;

        public int biCompression;

        public int biSizeImage;

        public int biXPelsPerMeter;

        public int biYPelsPerMeter;

        public int biClrUsed;

        public int biClrImportant;

    }


    /**
     * One palette entry, written by Save8Bits as four bytes in the order blue, green, red,
     * reserved.
     */
    class RGBQUAD {

        public byte rgbBlue;

        public byte rgbGreen;

        public byte rgbRed;

        public byte rgbReserved;

    }


    /**
     * Reads width*height consecutive 3-byte triplets, so ptr24 needs at least width*height*3 bytes
     * or the index runs past its end.
     */
    public void Bit24To8(byte[] ptr24, int width, int height)

    {

        int x, y, L;

        int cnt8, cnt24;

        L = ptr24.length;




        int[] ptr8=new int[L];




        cnt8 = 0;

        cnt24 = 0;

        for (y = 0; y < height; y++)

        {

            for (x = 0; x < width; x++)

            {
                Log.e("TAG","==============>>"+"ptr8 length:"+ptr8.length+";"
                        +"index24:"+cnt24+";"
                           + "index8:"+cnt8+";"+"ptr24 lenght:"+ptr24.length);

                // Plain average of three bytes, e.g. 200, 100, 60 gives 120; & 0xff keeps each
                // byte in 0..255 before adding.
                ptr8[cnt8] = (byte)(((ptr24[cnt24++] & 0xff) + (ptr24[cnt24++] & 0xff) + (ptr24[cnt24++] & 0xff)) / 3);
                cnt8++;

            }


        }


        Save8Bits(ptr8, width, height);

    }

    private void Save8Bits(int[] ptr8, int width, int height)
    {
        int a, L;

        String filename = PathUtils.getOtherDir()  + "";

        BitmapFileHeader bhd = new BitmapFileHeader();

        BitmapInfoHeader bid = new BitmapInfoHeader();

        // Pixel data starts after both headers and the palette: 14 + 40 + 256 entries * 4 bytes =
        // 1078.
        bhd.bfOffBits = 14 + 40 + 1024;
        bhd.bfReserved1 = 0;
        bhd.bfReserved2 = 0;
        bhd.bfSize = 14;
        bhd.bfType = 0x4D42;


        bid.biBitCount = 8;
        bid.biClrImportant = 0;
        bid.biClrUsed = 0;

        bid.biCompression = 0;

        bid.biHeight = height;
        bid.biPlanes = 1;
        bid.biSize = 40;

        // Each 8-bit row rounded up to whole 4-byte units, e.g. width 5 gives (40 + 31) / 32 = 2
        // units, 8 bytes per row.
        bid.biSizeImage = 4 * ((width * 8 + 31) / 32) * height;

        bid.biWidth = width;
        bid.biXPelsPerMeter = 0;
        bid.biYPelsPerMeter = 0;


        RGBQUAD[] rgb = null;
        rgb = new RGBQUAD[256];

        for (int i = 256 - 1; i >= 0; i--) {
            rgb[i] = new RGBQUAD();
        }


        for (int i = 0; i < rgb.length; i++)
        {
            // Grey ramp: entry i has blue = green = red = i, so a pixel byte v shows as grey level
            // v.
            rgb[i].rgbBlue = rgb[i].rgbGreen = rgb[i].rgbRed =(byte) i;
            rgb[i].rgbReserved = 0;
        }


        File file = new File(filename);
        FileOutputStream dest = null;
        try {
            if(!file.exists()) file.createNewFile();

            dest = new FileOutputStream(filename);
            // Each header field at its own width, little-endian.
            writeWord(dest, bhd.bfType);
            writeDword(dest, bhd.bfSize);
            writeWord(dest, bhd.bfReserved1);
            writeWord(dest, bhd.bfReserved2);
            writeDword(dest, bhd.bfOffBits);
            writeDword(dest, bid.biSize);
            writeLong(dest, bid.biWidth);

            writeLong(dest, bid.biHeight);
            writeWord(dest, bid.biPlanes);
            writeWord(dest, bid.biBitCount);
            writeDword(dest, bid.biCompression);



            writeDword(dest, bid.biSizeImage);
            writeLong(dest, bid.biXPelsPerMeter);
            writeLong(dest, bid.biYPelsPerMeter);
            writeDword(dest, bid.biClrUsed);
            writeDword(dest, bid.biClrImportant);



            for (int i = 0; i < rgb.length; i++)
            {
                dest.write(rgb[i].rgbBlue);
                dest.write(rgb[i].rgbGreen);
                dest.write(rgb[i].rgbRed);
                dest.write(rgb[i].rgbReserved);
            }


            for (a = 0, L = ptr8.length; a < L; a++)
            {
                // write(int) emits only the low 8 bits, so an average stored negative by the byte
                // cast, e.g. 200 as -56, still comes out as 200.
                dest.write(ptr8[a]);
            }
            dest.flush();
            dest.close();
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            CloseUtils.closeIOQuietly(dest);
        }

    }

    public static Bitmap mergeBitmap(Bitmap bitmap1, Bitmap bitmap2) {

        // The result takes bitmap1's size and config; bitmap2 is drawn over it at the origin, and
        // whatever lies outside those bounds is cut off.
        Bitmap bmp = Bitmap.createBitmap(bitmap1.getWidth(),bitmap1.getHeight(),bitmap1.getConfig());
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, 0, 0, null);
        return bmp;
    }

}
