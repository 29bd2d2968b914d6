// Stand-in for the push SDK's service base (the push service can't be had here). The SDK starts the
// registered subclass with an intent; this base hands the client id or message in it to the callbacks.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {
  static final String EXTRA_CLIENT_ID = "client_id";
  static final String EXTRA_MESSAGE = "transmit_message";

  public GTIntentService() {
    super("GTIntentService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    if (intent == null) {
      return;
    }
    if (intent.hasExtra(EXTRA_CLIENT_ID)) {
      onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
    }
    if (intent.hasExtra(EXTRA_MESSAGE)) {
      onReceiveMessageData(this, (GTTransmitMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
    }
  }

  public abstract void onReceiveServicePid(Context context, int pid);

  public abstract void onReceiveClientId(Context context, String clientId);

  public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

  public abstract void onReceiveOnlineState(Context context, boolean online);

  public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);
}
