/*
 * Shows the zxing CaptureFragment in fl_camera and gives it one callback. A live camera scan and a
 * picture picked through ACTION_GET_CONTENT both end in that callback, which puts the result type
 * and text into the result Intent and finishes the screen. The result code is RESULT_OK whether
 * decoding worked or not, so callers have to read the type. isLightOpen records the torch state
 * that lightClick toggles.
 */
package com.prilaza.storeb.home;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.prilaza.storeb.R;
import com.prilaza.storeb.activity.BackActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * Scans a QR code with the camera or from a picked picture. The result goes back to the caller as
 * result_type (1 decoded, 2 failed) and result_string.
 */
public class QrCodeActivity extends BackActivity {

    /**
     * Request code for the picture picker, matched again in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 0x112;

    /**
     * Starts false, so the first lightClick asks for the torch on, the second asks for it off, and
     * so on.
     */
    boolean isLightOpen = false;

    private CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            finishWithResult(CodeUtils.RESULT_SUCCESS, result);
        }

        @Override
        public void onAnalyzeFailed() {
            // An empty string instead of null keeps result_string present for the caller.
            finishWithResult(CodeUtils.RESULT_FAILED, "");
        }
    };

    private void finishWithResult(int type, String result) {
        Bundle bundle = new Bundle();
        bundle.putInt(CodeUtils.RESULT_TYPE, type);
        bundle.putString(CodeUtils.RESULT_STRING, result);
        // RESULT_OK is used for a failed decode too; the outcome is carried only in the bundle.
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initializeHeader("扫一扫");
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // replace rather than add leaves a single capture fragment in fl_camera.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_camera, captureFragment).commit();
    }

    void lightClick() {
        isLightOpen = !isLightOpen;
        CodeUtils.isLightEnable(isLightOpen);
    }

    void photoClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a uri, is ignored and the screen stays open.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            CodeUtils.analyzeBitmap(getPath(data.getData()), analyzeCallback);
        }
    }

    /**
     * The file of a picked picture: the gallery's DATA column, or the path of a file uri.
     */
    private String getPath(Uri uri) {
        // The uri's own path is the fallback when the provider returns no cursor or no row.
        String path = uri.getPath();
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_qr_code;
    }

    /**
     * The screen's setup lives in afterCreate, so the BaseActivity steps stay empty.
     */
    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }
}
