// Stand-in for lib_zxing's CodeUtils (not served here). Decoding a picture is real work, handed on to
// com.google.zxing:core; the camera's light is a device and only its switch state is kept.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class CodeUtils {
  public static final String RESULT_TYPE = "result_type";
  public static final String RESULT_STRING = "result_string";
  public static final int RESULT_SUCCESS = 1;
  public static final int RESULT_FAILED = 2;

  static boolean lightOn;

  public interface AnalyzeCallback {
    void onAnalyzeSuccess(Bitmap bitmap, String result);

    void onAnalyzeFailed();
  }

  /** Decodes the QR code of the picture at path. */
  public static void analyzeBitmap(String path, AnalyzeCallback callback) {
    Bitmap bitmap = BitmapFactory.decodeFile(path);
    if (bitmap == null) {
      callback.onAnalyzeFailed();
      return;
    }
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
    hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    try {
      String text = new MultiFormatReader().decode(
          new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints)
          .getText();
      callback.onAnalyzeSuccess(bitmap, text);
    } catch (ReaderException e) {
      callback.onAnalyzeFailed();
    }
  }

  public static void isLightEnable(boolean enable) {
    lightOn = enable;
  }
}
