package com.prilaza.storeb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.StoreServer;

import com.prilaza.storeb.entity.HttpResult;
import com.prilaza.storeb.entity.User;
import com.prilaza.storeb.http.Constants;
import com.prilaza.storeb.http.HttpMethods;
import com.prilaza.storeb.util.EncryptMD5;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import rx.Subscriber;

/** Test helper: the backend stand-in, started anew for each test on one port, and the app pointed at it. */
public final class Backend {
  private static StoreServer server;

  public static StoreServer restart() throws Exception {
    int port = 0;
    if (server != null) {
      port = server.port();
      server.stop();
    }
    server = new StoreServer(port);
    Constants.HOST = server.url();
    // HttpAppOpenMethod's own address is reached through the proxy settings
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.port()));
    return server;
  }

  /** Idles the main looper until the condition holds (replies arrive from Rx's io threads). */
  public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 5000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(5);
    }
    assertTrue("timed out", condition.getAsBoolean());
  }

  /** Signs the shop in as LoginActivity does: the user is held and stored. */
  public static User signIn() throws InterruptedException {
    AtomicReference<HttpResult<User>> reply = new AtomicReference<>();
    Map<String, String> options = new HashMap<>();
    options.put("mobileNo", StoreServer.SHOP_PHONE);
    options.put("password", EncryptMD5.encode(StoreServer.SHOP_PASSWORD));
    HttpMethods.getInstance().login(new Subscriber<HttpResult<User>>() {
      @Override public void onCompleted() {}
      @Override public void onError(Throwable e) {}
      @Override public void onNext(HttpResult<User> r) { reply.set(r); }
    }, options);
    idleUntil(() -> reply.get() != null);
    StoreBApplication.user = reply.get().data;
    User.saveAccount(RuntimeEnvironment.getApplication(), StoreBApplication.user);
    return StoreBApplication.user;
  }

  /** ButterKnife's listener takes one click per looper turn. */
  public static void click(android.view.View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }
}
