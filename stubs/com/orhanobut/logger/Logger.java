// Stand-in for the orhanobut Logger library (not served here): a tagged logger on android.util.Log,
// set up by Logger.init(tag) and its chained settings.
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {
  private static final Settings settings = new Settings();

  private Logger() {
  }

  public static Settings init(String tag) {
    settings.tag = tag;
    return settings;
  }

  public static void d(String message) {
    if (settings.logLevel == LogLevel.FULL) {
      Log.d(settings.tag, message);
    }
  }

  public static final class Settings {
    String tag = "PRETTYLOGGER";
    LogLevel logLevel = LogLevel.FULL;

    // The layout of the printed lines is not imitated: these settings are accepted as they are.
    public Settings methodOffset(int offset) {
      return this;
    }

    public Settings methodCount(int count) {
      return this;
    }

    public Settings hideThreadInfo() {
      return this;
    }

    public Settings logLevel(LogLevel level) {
      logLevel = level;
      return this;
    }
  }
}
