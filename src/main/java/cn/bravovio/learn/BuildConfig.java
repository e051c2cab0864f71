package cn.bravovio.learn;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.bravovio.learn";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "6.1.0";
  public static final int VERSION_CODE = 610;
  
  // 服务器配置
  public static final String SERVER_URL = "https://your-server-url.com";
  public static final String MASTERSECRET = "";
  public static final String APPKEY = "your_app_key_here";
}
