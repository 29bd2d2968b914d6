/*
 * Runs the app's start and prints what it shows, without asserting anything. The loop follows the
 * chain of started intents, building each screen from the intent the previous one started, and
 * stops after two screens or when nothing new was started.
 */
package com.prilaza.storeb;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StoreServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (README): the backend stand-in, then the manifest's launcher activity as Android
 * starts it, with READ_PHONE_STATE granted as a user would; prints the screen that opens.
 * Run with: mvn -q test -Dtest=AppStart (the app-open setting: -Dopen.status=7 -Dopen.msg=...)
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  @Test
  @SuppressWarnings("unchecked")
  public void start() throws Exception {
    StoreServer server = Backend.restart();
    // Integer.getInteger and getProperty fall back to 0 and an empty string, so a plain run uses
    // status 0, which the splash test treats as showing no message.
    server.openStatus = Integer.getInteger("open.status", 0);
    server.openMsg = System.getProperty("open.msg", "");
    System.out.println("Backend stand-in on " + server.url());
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // At most two passes, for example splash and then login; intent becomes null once a screen
    // starts nothing.
    for (int screen = 0; intent != null && screen < 2; screen++) {
      // The intent must name a component. Granting READ_PHONE_STATE above keeps the splash from
      // starting the implicit permission-request intent instead.
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
      System.out.println("Screen: " + cls.getSimpleName());
      print(activity.getWindow().getDecorView());
      // The sleep lets background replies arrive. Four seconds of looper time then cover the
      // splash's delayed switch to the next screen.
      Thread.sleep(500);
      ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
      if (ShadowToast.getTextOfLatestToast() != null) {
        System.out.println("  Toast: " + ShadowToast.getTextOfLatestToast());
        // Reset so the next screen does not print the same toast again.
        ShadowToast.reset();
      }
      intent = shadowOf(activity).getNextStartedActivity();
    }
  }

  /**
   * Depth-first walk that prints each shown TextView, buttons and edit texts included since they
   * extend TextView. When the text is empty, the hint is added in parentheses.
   */
  private static void print(View view) {
    if (view instanceof TextView && view.isShown()) {
      TextView text = (TextView) view;
      System.out.println("  " + text.getClass().getSimpleName() + ": " + text.getText()
          + (text.getText().length() == 0 && text.getHint() != null ? "(" + text.getHint() + ")" : ""));
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
