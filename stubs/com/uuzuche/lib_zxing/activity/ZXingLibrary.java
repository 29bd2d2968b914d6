// Stand-in for the lib_zxing scanner library (not served here). The camera is a device and is not
// rebuilt: setting up its display does nothing.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public final class ZXingLibrary {
  private ZXingLibrary() {
  }

  public static void initDisplayOpinion(Context context) {
  }
}
