/*
 * Holds the app's storage directory paths, each read once from PathUtils when the class loads, and
 * creates them on external storage through init. Call init before code that writes to these
 * folders. When external storage is unavailable, nothing is created and init still returns true.
 */
package xfkj.fitpro.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;

public class ProjectUtils {
    /**
     * 工程名称
     */
    public static String PROJECT_NAME = "fitPro";

    /**
     * Download路径
     */
    public static String DOWNLOAD_DIR = PathUtils.getDownloadDir();

    /**
     * APP 基础文件目录路径
     */
    public static String ROOT_PATH = PathUtils.getExternalStoragePath();
    /**
     * 数据库路径
     */
    public static String DB = PathUtils.getDbDir();
    /**
     * Log收集日志的路径
     */
    public static String LOG = PathUtils.getLogDir();

    /**
     * 缓存路径
     */
    public static String CACHE = PathUtils.getCacheDir();

    /**
     * 其他文件路径
     */
    public static String OTHER = PathUtils.getOtherDir();

    /**
     * 相机拍摄的照片缓存路径
     */
    public static String CAMERA = PathUtils.getCameraDir();

    /**
     * 补丁路径
     */
    public static String PATCH = PathUtils.getPatchDir();


    public static String OTA = PathUtils.getOTADir();



    public static String APK = PathUtils.getAPKDir();

    /**
     * 初始化项目所有目录
     *
     * @return 是否成功
     */
    public static boolean init() {
        // Starts as true, so a missing SD card still reports success.
        boolean isCreateSuccess = true;
        //判断内存卡是否存在
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            //判断目录是否存在，不存在，创建目录
            FileUtils.createOrExistsDir(DOWNLOAD_DIR);

            FileUtils.createOrExistsDir(ROOT_PATH);
            FileUtils.createOrExistsDir(DB);
            FileUtils.createOrExistsDir(LOG);
            FileUtils.createOrExistsDir(CACHE);
            FileUtils.createOrExistsDir(OTHER);
            FileUtils.createOrExistsDir(CAMERA);
            FileUtils.createOrExistsDir(PATCH);
            FileUtils.createOrExistsDir(OTA);
            // Only the APK directory's result is kept; failures for the earlier directories do not
            // change the returned value.
            isCreateSuccess = FileUtils.createOrExistsDir(APK);

        }

        return isCreateSuccess;
    }

    /**
     * A null or empty name keeps the current PROJECT_NAME. The path fields were fixed at class
     * load and are not recomputed here.
     */
    public static boolean init(String projectName) {
        //如果没有传项目名称，则PROJECT_NAME直接使用原来定义的名字
        PROJECT_NAME = TextUtils.isEmpty(projectName) ? PROJECT_NAME : projectName;
        return init();
    }
}
