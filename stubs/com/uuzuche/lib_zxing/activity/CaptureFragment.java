// Stand-in for lib_zxing's camera view (not served here). The camera is a device and is not rebuilt:
// the fragment shows a plain dark preview area and never delivers a frame to its callback.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CaptureFragment extends Fragment {
  private CodeUtils.AnalyzeCallback analyzeCallback;

  public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
    this.analyzeCallback = analyzeCallback;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View preview = new View(inflater.getContext());
    preview.setBackgroundColor(Color.DKGRAY);
    return preview;
  }
}
