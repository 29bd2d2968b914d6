// Stand-in for the push SDK's manager (the push service can't be had here). Registering a service
// starts it with a new client id, as the SDK does once it is online; deliver hands it a message as
// the SDK does when one arrives. Aliases and feedback are only accepted.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
  private static final PushManager INSTANCE = new PushManager();
  private Class<? extends GTIntentService> intentService;

  public static PushManager getInstance() {
    return INSTANCE;
  }

  public void initialize(Context context) {
  }

  public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
    intentService = service;
    context.startService(new Intent(context, service)
        .putExtra(GTIntentService.EXTRA_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")));
  }

  public void deliver(Context context, GTTransmitMessage message) {
    if (intentService != null) {
      context.startService(new Intent(context, intentService).putExtra(GTIntentService.EXTRA_MESSAGE, message));
    }
  }

  public boolean bindAlias(Context context, String alias) {
    return intentService != null;
  }

  public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
    return intentService != null;
  }
}
