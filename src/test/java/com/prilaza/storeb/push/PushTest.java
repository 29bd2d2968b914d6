package com.prilaza.storeb.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.prilaza.storeb.data.SharedPUtils;
import com.prilaza.storeb.home.MainActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
  private Application app;
  private ShadowNotificationManager notifications;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
  }

  /** Runs the service that the push SDK started last. */
  private void runStartedService() {
    Intent intent = shadowOf(app).getNextStartedService();
    assertEquals(PushIntentService.class.getName(), intent.getComponent().getClassName());
    Robolectric.buildIntentService(PushIntentService.class, intent).handleIntent();
  }

  private void receive(String payload) {
    shadowOf(app).clearStartedServices();
    PushManager.getInstance().deliver(app, new GTTransmitMessage("task", "message", payload.getBytes()));
    runStartedService();
  }

  private void inBackground(boolean background) {
    ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
    task.topActivity = new ComponentName(background ? "com.android.launcher" : app.getPackageName(), "Top");
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
  }

  @Test
  public void serviceRegisteredAtStartStoresItsClientId() {
    runStartedService();
    assertEquals(32, new SharedPUtils(app).getCID().length());
  }

  @Test
  public void usualMessageRaisesANotification() {
    receive("{\"title\":\"新消息\",\"msg\":\"今天有新订单\",\"data\":{\"action_key\":0}}");
    assertEquals(1, notifications.size());
    Notification n = notifications.getAllNotifications().get(0);
    assertEquals("新消息", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("今天有新订单", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertEquals(1, shadowOf(n.contentIntent).getSavedIntent().getIntExtra("type", 0));
  }

  @Test
  public void orderMessagesOpenTheListInFrontAndNotifyInBackground() {
    inBackground(false);
    receive("{\"title\":\"待支付\",\"msg\":\"有待支付订单\",\"data\":{\"action_key\":1}}");
    Intent open = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(2, open.getIntExtra("type", 0));
    assertEquals(0, notifications.size());

    inBackground(true);
    receive("{\"title\":\"待支付\",\"msg\":\"有待支付订单\",\"data\":{\"action_key\":1}}");
    Notification older = notifications.getAllNotifications().get(0);
    receive("{\"title\":\"已发货\",\"msg\":\"有已发货订单\",\"data\":{\"action_key\":2}}");
    assertNull(shadowOf(app).getNextStartedActivity());
    assertEquals(2, notifications.size());
    for (Notification n : notifications.getAllNotifications()) {
      assertEquals(n == older ? 2 : 4, shadowOf(n.contentIntent).getSavedIntent().getIntExtra("type", 0));
    }
  }

  @Test
  public void messageLackingAKeyRaisesNothing() {
    receive("{\"msg\":\"无标题\",\"data\":{\"action_key\":0}}");
    assertEquals(0, notifications.size());
    assertNull(shadowOf(app).getNextStartedActivity());
  }
}
