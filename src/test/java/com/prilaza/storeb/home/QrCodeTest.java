package com.prilaza.storeb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prilaza.storeb.Backend;
import com.prilaza.storeb.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

  @Before
  public void setUp() throws Exception {
    Backend.restart();
    Backend.signIn();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
  }

  /** A picture file holding text as a QR code, or a blank one when text is null. */
  private static Uri picture(String text) throws Exception {
    BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
    BitMatrix code = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
    for (int x = 0; x < 300; x++) {
      for (int y = 0; y < 300; y++) {
        image.setRGB(x, y, code != null && code.get(x, y) ? 0x000000 : 0xFFFFFF);
      }
    }
    File file = File.createTempFile("code", ".png");
    ImageIO.write(image, "png", file);
    return Uri.fromFile(file);
  }

  /** Picks the picture on the scanner and returns what the scanner hands back. */
  private static Intent scan(Intent start, Uri picture) {
    QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class, start).setup().get();
    Backend.click(scanner.findViewById(R.id.btn_pictures));
    Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    assertTrue(scanner.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
    return shadowOf(scanner).getResultIntent();
  }

  @Test
  public void scanningAnOrdersCodeFromTheListOpensItInScanMode() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Backend.click(main.findViewById(R.id.btn_qr_code));
    Intent start = shadowOf(main).getNextStartedActivity();
    assertEquals(QrCodeActivity.class.getName(), start.getComponent().getClassName());

    Intent result = scan(start, picture("prilaza://order?orderNo=NQ2026000008"));
    assertEquals(1, result.getIntExtra("result_type", 0));
    shadowOf(main).receiveResult(start, Activity.RESULT_OK, result);
    Intent open = shadowOf(main).getNextStartedActivity();
    assertEquals("NQ2026000008", open.getStringExtra("order_no"));
    assertTrue(open.getBooleanExtra("is_scan", false));

    OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
    Backend.idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_order_no)).length() > 0);
    assertEquals("NQ2026000008", ((TextView) detail.findViewById(R.id.tv_order_no)).getText().toString());
    assertEquals(0, detail.findViewById(R.id.btn_complete).getVisibility());
  }

  @Test
  public void otherTextsAndFailedDecodesAreRefused() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Backend.click(main.findViewById(R.id.btn_qr_code));
    Intent start = shadowOf(main).getNextStartedActivity();

    Intent other = scan(start, picture("https://example.org/x"));
    assertEquals("https://example.org/x", other.getStringExtra("result_string"));
    shadowOf(main).receiveResult(start, Activity.RESULT_OK, other);
    assertEquals("二维码不合法", ShadowToast.getTextOfLatestToast());

    Intent failed = scan(start, picture(null));
    assertEquals(2, failed.getIntExtra("result_type", 0));
    shadowOf(main).receiveResult(start, Activity.RESULT_OK, failed);
    assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void lightSwitchesOnAndOff() {
    QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
    Backend.click(scanner.findViewById(R.id.btn_light));
    assertTrue(scanner.isLightOpen);
    Backend.click(scanner.findViewById(R.id.btn_light));
    assertTrue(!scanner.isLightOpen);
  }
}
