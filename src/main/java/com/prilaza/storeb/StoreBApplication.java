/*
 * Process-wide setup that runs once when the app starts. It enables Stetho inspection, loads the
 * saved account into the static user field and measures the screen. It also reads the version name
 * and configures the logger, Bugly crash reporting, the QR-code library and the Getui push
 * service. The static fields act as global state that the rest of the app reads.
 */
package com.prilaza.storeb;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.igexin.sdk.PushManager;
import com.prilaza.storeb.entity.User;
import com.prilaza.storeb.push.PushIntentService;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.Map;

import okhttp3.OkHttpClient;

public class StoreBApplication extends Application {
  public static Map<String, Long> map;
  public static User user;
  /**
   * Set in onCreate, so getApp returns null before the application has been created.
   */
  protected static StoreBApplication sApp;
  public static String version;

  public static ScreenInfo screenInfo;

  public static class ScreenInfo {
    public float density;
    public int densityDpi;
    public float scaledDensity;
    public int windowsWidthPix;
    public int windowsWidthDp;
    public int windowsHeightPix;
    public int windowsHeightDp;

    public ScreenInfo(Context context) {
      density = context.getResources().getDisplayMetrics().density;
      densityDpi = context.getResources().getDisplayMetrics().densityDpi;
      scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
      windowsWidthPix = context.getResources().getDisplayMetrics().widthPixels;
      // Example: 1080 px at density 3.0 gives 360 dp; the int cast truncates, so 1081 px also
      // gives 360.
      windowsWidthDp = (int) (windowsWidthPix / density);
      windowsHeightPix = context.getResources().getDisplayMetrics().heightPixels;
      windowsHeightDp = (int) (windowsHeightPix / density);
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();

    Stetho.initializeWithDefaults(this);

    user = User.loadAccount(this);

    new OkHttpClient.Builder()
        .addNetworkInterceptor(new StethoInterceptor())
        .build();

    sApp = this;
    screenInfo = new ScreenInfo(this);
    try {
      PackageManager manager = this.getPackageManager();
      PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
      version = info.versionName;
    } catch (Exception e) {
      e.printStackTrace();
      // If the package lookup fails, version holds an empty string instead of staying unset.
      version = "";
    }

    // LogLevel.NONE silences this logger whatever the other settings are.
    Logger.init("OkHttp").methodOffset(2).methodCount(2).hideThreadInfo().logLevel(LogLevel.NONE);
    //初始化Bugly
    Bugly.init(getApplicationContext(),"YOUR_BUGLY_APP_ID",false);
    // 二维码
    ZXingLibrary.initDisplayOpinion(this);
    // 推送
    PushManager.getInstance().initialize(this);
    // After registration, push messages are handed to PushIntentService.
    PushManager.getInstance().registerPushIntentService(this, PushIntentService.class);
  }

  public static StoreBApplication getApp() {
    return sApp;
  }
}
