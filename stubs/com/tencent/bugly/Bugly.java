// Stand-in for Tencent Bugly, a crash-report service that can't be had here: init is accepted and
// nothing is reported.
package com.tencent.bugly;

import android.content.Context;

public final class Bugly {
  private Bugly() {
  }

  public static void init(Context context, String appId, boolean isDebug) {
  }
}
