package xfkj.fitpro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dparts.fontafitplus";
  public static final String BUILD_TYPE = "releasefontaFit";
  public static final String FLAVOR = "fontafit";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "1.1.7";
}
