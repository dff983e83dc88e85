package at.renrovia.autostrom;

/**
 * Automatically generated file. Do not modify!
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.symvaro.etf";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "envProdEtf";
  public static final int VERSION_CODE = 411;
  public static final String VERSION_NAME = "4.0.0 (411)";
  // Fields from product flavor: envProd
  public static final String FLAVOR_environment = "envProd";
  // Fields from product flavor: etf
  public static final String FLAVOR_whitelabel = "etf";
}
