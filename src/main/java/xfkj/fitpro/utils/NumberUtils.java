package xfkj.fitpro.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Rounding and byte helpers. */
public class NumberUtils {

    public static float keepPrecision(float value, int digits) {
        return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP).floatValue();
    }

    public static double keepPrecision(double value, int digits) {
        return new BigDecimal(Double.toString(value)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    public static byte[] combineBytes(byte[] a, byte[] b) {
        byte[] all = new byte[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /** The value's bits, lowest first: [0] is bit 0, one byte (0 or 1) per bit. */
    public static byte[] intToBinary(int value) {
        byte[] bits = new byte[32];
        for (int i = 0; i < bits.length; i++) {
            bits[i] = (byte) ((value >> i) & 1);
        }
        return bits;
    }

    /** Four bytes, high byte first. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** Two bytes, high byte first. */
    public static byte[] shortToBytes(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
