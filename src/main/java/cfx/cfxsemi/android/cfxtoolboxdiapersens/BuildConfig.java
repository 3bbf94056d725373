package cfx.cfxsemi.android.cfxtoolboxdiapersens;

public final class BuildConfig {
  public static final String APPLICATION_ID = "cfx.cfxsemi.android.cfxtoolboxdiapersens";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.5";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
