/*
 * Robolectric tests of the splash start, the refused phone-state permission, and small public
 * helpers, each starting from Backend.restart. startSplash resolves the launcher from the
 * manifest, so these tests also require SplashActivity to be that launcher. Timing is checked by
 * advancing the main looper's clock rather than by waiting in real time.
 */
package com.prilaza.storeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.prilaza.storeb.bean.AppOpen;
import com.prilaza.storeb.data.SharedPUtils;
import com.prilaza.storeb.entity.OrderDetail;
import com.prilaza.storeb.entity.OrderItem;
import com.prilaza.storeb.home.MainActivity;
import com.prilaza.storeb.login.LoginActivity;
import com.prilaza.storeb.util.StringUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private Application app;

  @Before
  public void setUp() throws Exception {
    Backend.restart();
    app = RuntimeEnvironment.getApplication();
  }

  /** Starts the manifest's launcher activity as Android does. */
  @SuppressWarnings("unchecked")
  private SplashActivity startSplash() throws Exception {
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    // The cast fails if the manifest's launcher is not SplashActivity.
    return (SplashActivity) Robolectric.buildActivity(launcher, launch).setup().get();
  }

  @Test
  public void startStoresDeviceIdAndOpensLoginOrMainAfterFourSeconds() throws Exception {
    // The manifest must use StoreBApplication, and getApp must return that same instance.
    assertTrue(app instanceof StoreBApplication);
    assertTrue(StoreBApplication.getApp() == app);
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    // The device id is set before the splash starts so the splash can store it.
    shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("35-209900-176148-1");

    SplashActivity splash = startSplash();
    // The id is saved at once, before any delay.
    assertEquals("35-209900-176148-1", new SharedPUtils(app).getDeviceToken());
    // At 3.9 s nothing has started yet. After 200 ms more the 4 s mark passes, and login opens
    // because no user is signed in.
    ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
    assertNull(shadowOf(splash).getNextStartedActivity());
    ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    assertTrue(splash.isFinishing());

    // With a signed-in user, the same start leads to MainActivity.
    Backend.signIn();
    splash = startSplash();
    ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

    // Backing out and destroying the splash before the delay must cancel the pending switch, so
    // nothing has started five seconds later.
    ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
    left.get().onBackPressed();
    left.pause().stop().destroy();
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    assertNull(shadowOf(left.get()).getNextStartedActivity());
  }

  @Test
  public void refusedPhoneStateShowsSnackbarAndStays() throws Exception {
    SplashActivity splash = startSplash();
    // Without a grant, the splash first asks for READ_PHONE_STATE.
    assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
    // A denial shows the snackbar text, and even after five seconds no next screen is started.
    splash.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE},
        new int[]{PackageManager.PERMISSION_DENIED});
    ShadowLooper.idleMainLooper();
    TextView snack = (TextView) splash.findViewById(android.support.design.R.id.snackbar_text);
    assertEquals("授权未通过", snack.getText().toString());
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    assertNull(shadowOf(splash).getNextStartedActivity());
  }

  @Test
  public void publicHelpers() {
    // null and whitespace-only text count as empty; text with any non-space character does not.
    assertTrue(StringUtil.isEmpty(null));
    assertTrue(StringUtil.isEmpty(" \t"));
    assertTrue(!StringUtil.isEmpty(" a"));
    // Blank input gives an empty result. Otherwise the colour span covers the whole text, here
    // characters 0 to 3.
    assertEquals(0, StringUtil.getColorText("  ", Color.RED).length());
    SpannableString colored = StringUtil.getColorText("待付款", Color.RED);
    ForegroundColorSpan span = colored.getSpans(0, 3, ForegroundColorSpan.class)[0];
    assertEquals(Color.RED, span.getForegroundColor());
    assertEquals(3, colored.getSpanEnd(span));

    Parcel parcel = Parcel.obtain();
    // AppOpen reads its fields in the order version, status, control, msg. Writing it back must
    // give the same byte length and the same msg.
    parcel.writeInt(3);
    parcel.writeInt(1);
    parcel.writeInt(2);
    parcel.writeString("维护中");
    parcel.setDataPosition(0);
    AppOpen open = AppOpen.CREATOR.createFromParcel(parcel);
    assertEquals(3, open.version);
    assertEquals(1, open.status);
    assertEquals(2, open.control);
    assertEquals("维护中", open.msg);
    Parcel copy = Parcel.obtain();
    open.writeToParcel(copy, 0);
    assertEquals(parcel.marshall().length, copy.marshall().length);
    copy.setDataPosition(0);
    assertEquals("维护中", AppOpen.CREATOR.createFromParcel(copy).msg);

    OrderItem item = new OrderItem();
    OrderDetail detail = new OrderDetail();
    // The unlisted code 42 must read like 99, as deleted. Item and detail must agree on every
    // code.
    int[] codes = {-1, 0, 1, 2, 3, 10, 11, 99, 42};
    String[] hints = {"报价中", "待付款", "待发货", "已发货", "已签收，待客户上门安装", "已完成", "已取消", "已删除", "已删除"};
    for (int i = 0; i < codes.length; i++) {
      item.status = detail.status = codes[i];
      assertEquals(hints[i], item.statusHint());
      assertEquals(hints[i], detail.statusHint());
    }

    StoreBApplication.ScreenInfo info = new StoreBApplication.ScreenInfo(app);
    // windowsWidthDp is the pixel width divided by density, truncated; for example 1080 px at
    // density 3.0 gives 360.
    assertEquals((int) (info.windowsWidthPix / info.density), info.windowsWidthDp);
  }
}
