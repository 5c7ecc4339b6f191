package xfkj.fitpro.bluetooth;

import xfkj.fitpro.utils.NumberUtils;

/** Number and hex-text helpers for the watch's frames. */
public class ByteUtil {

    /** A text of 0s and 1s, highest bit first, as its value: "0101" gives 5. */
    public static int binaryToAlgorism(String bits) {
        return Integer.parseInt(bits, 2);
    }

    /** Two lower-case hex digits per byte. */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The bytes written as hex text, two digits each. */
    public static byte[] hexStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Four bytes, high byte first. */
    public static byte[] intToBytes(int value) {
        return NumberUtils.intToBytes(value);
    }

    /** The value in hex with an even number of digits, at least two: 5 gives "05", 360 gives "0168". */
    public static String algorismToHEXString(int value) {
        String hex = Integer.toHexString(value);
        return hex.length() % 2 == 0 ? hex : "0" + hex;
    }
}
