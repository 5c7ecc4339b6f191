package xfkj.fitpro.utils;

import java.io.File;

public class DeleteFileUtil {

    /** Deletes the file at path; false when there was none or it stays. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
