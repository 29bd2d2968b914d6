/*
 * Robolectric tests of the account screens against the StoreServer from Backend.restart: the
 * splash open message, sign-in and its checks, dialling the service phone, resetting a password by
 * texted code, the user centre, and changing the password. Helpers type into fields, read text,
 * wait for toasts and name the next started screen. Sign-in state lives in two places,
 * StoreBApplication.user and the account preferences, and several tests check both together.
 */
package com.prilaza.storeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.StoreServer;

import com.prilaza.storeb.entity.User;
import com.prilaza.storeb.home.MainActivity;
import com.prilaza.storeb.home.PwdModifyActivity;
import com.prilaza.storeb.home.UserCenterActivity;
import com.prilaza.storeb.login.ForgetPwdOneActivity;
import com.prilaza.storeb.login.ForgetPwdTwoActivity;
import com.prilaza.storeb.login.LoginActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
  private StoreServer server;
  private Application app;

  @Before
  public void setUp() throws Exception {
    server = Backend.restart();
    app = RuntimeEnvironment.getApplication();
  }

  private static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static void awaitToast(String text) throws InterruptedException {
    // Server replies arrive asynchronously, so this idles through Backend.idleUntil until the
    // latest toast carries exactly this text.
    Backend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
  }

  private static String next(Activity activity) {
    Intent intent = shadowOf(activity).getNextStartedActivity();
    // Returns the class name for an explicit intent and the action for an implicit one, such as a
    // permission request. Returns null when nothing was started. Each call consumes the intent it
    // reads.
    return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
  }

  /**
   * Builds a fresh LoginActivity, fills both fields and taps sign-in. Waiting for any server reply
   * is left to the caller.
   */
  private LoginActivity login(String number, String password) {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    type(login, R.id.et_mobile_number, number);
    type(login, R.id.et_pwd, password);
    Backend.click(login.findViewById(R.id.btn_login));
    return login;
  }

  @Test
  public void splashShowsTheAppOpenMessageOnlyWhenStatusIsNotZero() throws Exception {
    // A non-zero status makes the splash toast openMsg.
    server.openStatus = 7;
    server.openMsg = "系统维护中";
    Robolectric.buildActivity(SplashActivity.class).setup();
    awaitToast("系统维护中");

    ShadowToast.reset();
    server.openStatus = 0;
    Robolectric.buildActivity(SplashActivity.class).setup();
    // The sleep gives the background request time to answer before the looper is drained. With
    // status 0, no toast may appear.
    Thread.sleep(300);
    ShadowLooper.idleMainLooper();
    assertNull(ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void signInStoresTheAccountAndOpensTheOrders() throws Exception {
    LoginActivity login = login(StoreServer.SHOP_PHONE, StoreServer.SHOP_PASSWORD);
    // Success shows as the login screen finishing, MainActivity being started, and the same token
    // both in memory and in the preferences.
    Backend.idleUntil(login::isFinishing);
    assertEquals(MainActivity.class.getName(), next(login));
    assertNotNull(StoreBApplication.user.accessToken);
    assertEquals(StoreBApplication.user.accessToken, User.loadAccount(app).accessToken);
  }

  @Test
  public void signInChecksFieldsThenShowsTheServersRefusal() throws Exception {
    // The first three refusals are asserted right after the click with no waiting, so they must
    // come from local checks made before any request. Only the wrong password reaches the server.
    login("", "x");
    assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());
    // A single space counts as an empty password.
    login(StoreServer.SHOP_PHONE, " ");
    assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
    // A ten-digit number fails the phone-format check.
    login("1380000000", "x");
    assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
    LoginActivity login = login(StoreServer.SHOP_PHONE, "wrong");
    awaitToast("账号或密码错误");
    // After the server refuses, the screen stays open and nothing is stored.
    assertFalse(login.isFinishing());
    assertNull(User.loadAccount(app));
  }

  @Test
  public void servicePhoneDialsWhenGrantedAndToastsWhenRefused() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    TextView phone = (TextView) login.findViewById(R.id.tv_client_phone);
    // Takes the first ClickableSpan in the service-phone text, which is what a tap on the number
    // triggers.
    ClickableSpan link = ((Spanned) phone.getText()).getSpans(0, phone.length(), ClickableSpan.class)[0];

    link.onClick(phone);
    // Without the CALL_PHONE grant, the click asks for it through RxPermissions and starts the
    // system permission request. The denial is then handed straight to RxPermissions' fragment.
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(login));
    ((RxPermissions.RequestFragment) login.getFragmentManager().findFragmentByTag("RxPermissions"))
        .onRequestPermissionsResult(42, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
    assertEquals("暂无拨打电话的权限", ShadowToast.getTextOfLatestToast());

    // Once the permission is granted, the same click dials the service number directly with
    // ACTION_CALL.
    shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
    link.onClick(phone);
    Intent call = shadowOf(login).getNextStartedActivity();
    assertEquals(Intent.ACTION_CALL, call.getAction());
    assertEquals("tel:400-0000-000", call.getDataString());
  }

  @Test
  public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
    ForgetPwdOneActivity one = Robolectric.buildActivity(ForgetPwdOneActivity.class).setup().get();
    type(one, R.id.edt_mobile_number, "1380000000");
    Backend.click(one.findViewById(R.id.btn_time));
    // Asking for a code with a ten-digit number is refused locally.
    assertEquals("手机号输入错误", ShadowToast.getTextOfLatestToast());

    type(one, R.id.edt_mobile_number, StoreServer.SHOP_PHONE);
    // The server sends the texted code to standard output. It is captured here and restored in
    // finally, so later output still prints even if the wait times out.
    PrintStream out = System.out;
    ByteArrayOutputStream sms = new ByteArrayOutputStream();
    System.setOut(new PrintStream(sms, true));
    try {
      Backend.click(one.findViewById(R.id.btn_time));
      Backend.idleUntil(() -> sms.toString().contains("verification code"));
    } finally {
      System.setOut(out);
    }
    // Pulls out the six digits that follow "code ".
    Matcher code = Pattern.compile("code (\\d{6})").matcher(sms.toString());
    assertTrue(code.find());

    // Picks a code that surely differs from the real one: 111111 if the real code is 000000,
    // otherwise 000000.
    type(one, R.id.edt_verify, "000000".equals(code.group(1)) ? "111111" : "000000");
    Backend.click(one.findViewById(R.id.btn_send));
    awaitToast("验证码错误");
    type(one, R.id.edt_verify, code.group(1));
    Backend.click(one.findViewById(R.id.btn_send));
    Backend.idleUntil(one::isFinishing);
    // Step one finishes and starts step two with the phone as the mobileNo extra, and step two is
    // built from that very intent.
    Intent step2 = shadowOf(one).getNextStartedActivity();
    assertEquals(StoreServer.SHOP_PHONE, step2.getStringExtra("mobileNo"));

    ForgetPwdTwoActivity two = Robolectric.buildActivity(ForgetPwdTwoActivity.class, step2).setup().get();
    // An empty password, then a mismatched confirmation, are each refused before any request.
    Backend.click(two.findViewById(R.id.btn_confirm));
    assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
    type(two, R.id.edt_pwd, "654321");
    type(two, R.id.edt_confirm_pwd, "654320");
    Backend.click(two.findViewById(R.id.btn_confirm));
    assertEquals(two.getString(R.string.no_equal), ShadowToast.getTextOfLatestToast());
    type(two, R.id.edt_confirm_pwd, "654321");
    Backend.click(two.findViewById(R.id.btn_confirm));
    awaitToast("设置成功");
    assertTrue(two.isFinishing());
    // The new password must now sign in.
    Backend.idleUntil(login(StoreServer.SHOP_PHONE, "654321")::isFinishing);
  }

  @Test
  public void userCentreShowsTheShopAndSignsOut() throws Exception {
    // Signs in through Backend and keeps the token for reuse after signing out.
    String token = Backend.signIn().accessToken;
    UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
    // Waits until the user-info reply has filled in the name.
    Backend.idleUntil(() -> text(centre, R.id.tv_name).length() > 0);
    assertEquals("店长", text(centre, R.id.tv_name));
    assertEquals("星光汽配店", text(centre, R.id.tv_store_name));
    // The register time must be in the yyyy-MM-dd HH:mm form.
    assertTrue(text(centre, R.id.tv_register_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    assertEquals(View.GONE, centre.findViewById(R.id.empty_view).getVisibility());

    Backend.click(centre.findViewById(R.id.btn_modify_pwd));
    assertEquals(PwdModifyActivity.class.getName(), next(centre));
    // Quitting clears the stored account and starts the login screen.
    Backend.click(centre.findViewById(R.id.btn_quit));
    Backend.idleUntil(centre::isFinishing);
    assertEquals(LoginActivity.class.getName(), next(centre));
    assertNull(User.loadAccount(app));

    // Putting the signed-out token back in memory makes the next user-info request fail. The test
    // expects the expired-login toast and the empty view.
    StoreBApplication.user.accessToken = token;
    UserCenterActivity refused = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
    Backend.idleUntil(() -> refused.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    // With no user in memory at all, quit still leads to the login screen.
    StoreBApplication.user = null;
    Backend.click(refused.findViewById(R.id.btn_quit));
    Backend.idleUntil(refused::isFinishing);
    assertEquals(LoginActivity.class.getName(), next(refused));
  }

  @Test
  public void passwordChangeChecksThenSignsOut() throws Exception {
    Backend.signIn();
    PwdModifyActivity modify = Robolectric.buildActivity(PwdModifyActivity.class).setup().get();
    type(modify, R.id.edt_old_pwd, StoreServer.SHOP_PASSWORD);
    type(modify, R.id.edt_new_pwd, StoreServer.SHOP_PASSWORD);
    // A new password equal to the old one is refused with match_error.
    Backend.click(modify.findViewById(R.id.btn_confirm));
    assertEquals(modify.getString(R.string.match_error), ShadowToast.getTextOfLatestToast());

    type(modify, R.id.edt_new_pwd, "abcdef");
    type(modify, R.id.edt_confirm_pwd, "abcdeg");
    Backend.click(modify.findViewById(R.id.btn_confirm));
    assertEquals(modify.getString(R.string.no_equal), ShadowToast.getTextOfLatestToast());

    // A wrong old password passes the local checks and is refused by the server.
    type(modify, R.id.edt_old_pwd, "wrong");
    type(modify, R.id.edt_confirm_pwd, "abcdef");
    Backend.click(modify.findViewById(R.id.btn_confirm));
    awaitToast("旧密码错误");

    type(modify, R.id.edt_old_pwd, StoreServer.SHOP_PASSWORD);
    // With the right old password, the screen shows success, finishes, starts login, and clears
    // the account both in memory and in the preferences.
    Backend.click(modify.findViewById(R.id.btn_confirm));
    awaitToast(modify.getString(R.string.modify_success));
    assertTrue(modify.isFinishing());
    assertEquals(LoginActivity.class.getName(), next(modify));
    assertNull(User.loadAccount(app));
    assertNull(StoreBApplication.user);
    // A MainActivity started with no user must finish itself.
    MainActivity below = Robolectric.buildActivity(MainActivity.class).setup().get(); // back to the list
    Backend.idleUntil(below::isFinishing);
    Backend.idleUntil(login(StoreServer.SHOP_PHONE, "abcdef")::isFinishing);
  }
}
