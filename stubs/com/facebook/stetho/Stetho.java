// Stand-in for Stetho (a bridge from the app to a desktop debugger), which no registry here serves.
// Nothing is bridged: the app's call is accepted and does nothing.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
  private Stetho() {
  }

  public static void initializeWithDefaults(Context context) {
  }
}
