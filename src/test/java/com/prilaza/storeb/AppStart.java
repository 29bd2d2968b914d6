package com.prilaza.storeb;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start (README): the backend stand-in, then the manifest's launcher activity as Android
 * starts it, with READ_PHONE_STATE granted as a user would; prints the screen that opens.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  @Test
  @SuppressWarnings("unchecked")
  public void start() throws Exception {
    System.out.println("Backend stand-in on " + Backend.restart().url());
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    for (int screen = 0; intent != null && screen < 2; screen++) {
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
      System.out.println("Screen: " + cls.getSimpleName());
      print(activity.getWindow().getDecorView());
      ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
      intent = shadowOf(activity).getNextStartedActivity();
    }
  }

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
