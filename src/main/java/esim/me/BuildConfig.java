package esim.me;

/**
 * The build's flags, as an Android build generates them: a debug build of the version the app checks against
 * LastVersion (SplashScreenActivity.needUpdateVersion).
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;

  public static final String VERSION_NAME = "1.4.9";
}
