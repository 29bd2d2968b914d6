/*
 * Splash screen that reads the device id, stores it, then waits four seconds before routing to the
 * main or login screen. loadData starts two independent paths. The first checks READ_PHONE_STATE,
 * requesting it when missing; once it is granted, getDeviceToHeader stores the id through
 * SharedPUtils and starts the timer. The second asks the server for the app's open state and shows
 * its message when the status is nonzero. Navigation depends only on the first path, so a refused
 * permission leaves the user on the splash.
 */
package com.prilaza.storeb;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.prilaza.storeb.activity.BaseActivity;
import com.prilaza.storeb.bean.AppOpen;
import com.prilaza.storeb.data.SharedPUtils;
import com.prilaza.storeb.entity.User;
import com.prilaza.storeb.home.MainActivity;
import com.prilaza.storeb.http.HttpAppOpenMethod;
import com.prilaza.storeb.login.LoginActivity;

import rx.Subscriber;

public class SplashActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback{

  public static final String TAG = "SplashActivity";

  /**
   * Id to identify a Phone State permission request.
   */
  private static final int REQUEST_PHONE_STATE = 0;

  /**
   * Layout of the activity.
   */
  private View mLayout;

  /**
   * Assigned in checkApp and holds the subscriber handed to the open-state request.
   */
  private Subscriber mSubscriber;

  /**
   * Created only once the device id is stored, so it stays null whenever permission is never
   * granted.
   */
  private CountDownTimer countDownTimer;


  /**
   * Nothing leaves the splash until getDeviceToHeader runs, either directly from here or later
   * from the permission callback.
   */
  public void getDeviceInfo(){
    Log.i(TAG,"Checking permission.");

    int permissionPhoneState = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);
    if(permissionPhoneState != PackageManager.PERMISSION_GRANTED){
      requestPhoneStatePermission();
    }else{
      Log.i(TAG, "phone State permission has already been granted.");
      getDeviceToHeader();
    }
  }

  /**
   * Callers must hold READ_PHONE_STATE before calling, since getDeviceId needs it; both callers
   * check the grant first.
   */
  private void getDeviceToHeader(){
    SharedPUtils sharedPUtils = new SharedPUtils(SplashActivity.this);
    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    String deviceToken = tm.getDeviceId();
    sharedPUtils.SetDeviceToken(deviceToken);
    // 4000 ms total with 1000 ms ticks. onTick is empty, so this acts as a plain four-second delay
    // before navigation; onDestroy cancels it when the splash is left first.
    countDownTimer = new CountDownTimer(4000,1000) {
      @Override
      public void onTick(long millisUntilFinished) {

      }

      @Override
      public void onFinish() {
        // The login check happens when the timer ends, not when it starts, so a login state change
        // during the delay is honoured.
        if(User.isLogin()){
          MainActivity.navigateToMain(SplashActivity.this);
        }else{
          LoginActivity.navigateToLogin(SplashActivity.this);
        }
        // Finishing drops the splash from the back stack, and the zero animations switch screens
        // without a transition.
        finish();
        overridePendingTransition(0,0);
      }
    };
    countDownTimer.start();
  }

  private void checkVersion() {
  }

  /**
   * Requests the Phone State permission.
   * The permission is requested directly, whether or not a rationale should be shown.
   */
  private void requestPhoneStatePermission() {
    Log.i(TAG, "READ_PHONE_STATE  permission has NOT been granted. Requesting permission.");

    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
        android.Manifest.permission.READ_PHONE_STATE)) {
      // The user denied the permission before; request it again.
      Log.i(TAG, "Displaying READ_PHONE_STATE permission rationale to provide additional context.");

      ActivityCompat.requestPermissions(SplashActivity.this,
          new String[]{android.Manifest.permission.READ_PHONE_STATE},
          REQUEST_PHONE_STATE);
    } else {

      // Request the permission directly.
      ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE},
          REQUEST_PHONE_STATE);
    }
  }

  /**
   * Callback received when a permissions request has been completed.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Only this request code is handled here; any other result is passed to the superclass.
    if (requestCode == REQUEST_PHONE_STATE) {
      Log.i(TAG, "Received response for Phone State permission request.");

      // Check if the only required permission has been granted
      if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // Phone State permission has been granted, the device id can be read
        Log.i(TAG, "Phone State permission has now been granted. Showing preview.");
        Snackbar.make(mLayout, "你已可以访问手机状态",
            Snackbar.LENGTH_SHORT).show();
        // On a grant the flow resumes exactly as if the permission had been held from the start.
        getDeviceToHeader();
      } else {
        // No timer is started on denial, so the splash stays open until the user leaves it.
        Log.i(TAG, "Phone State permission was NOT granted.");
        Snackbar.make(mLayout, "授权未通过", Snackbar.LENGTH_SHORT).show();

      }

    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initVariables() {

  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    setContentView(R.layout.activity_splash);
    // Both Snackbars in onRequestPermissionsResult anchor to this view.
    mLayout = findViewById(R.id.sample_main_layout);
  }

  @Override
  protected void loadData() {
    // The two calls do not wait for each other; the open-state reply has no effect on when or
    // where navigation happens.
    getDeviceInfo();
    checkApp();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }



  /**
   * A non-null reply with a nonzero status shows its message in a centred toast. A zero status, a
   * null reply or a request error all call checkVersion instead. Neither branch cancels the
   * navigation timer.
   */
  public void checkApp(){

    mSubscriber = new Subscriber<AppOpen>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        checkVersion();
      }

      @Override
      public void onNext(AppOpen appOpen) {
        if (appOpen != null && appOpen.status != 0) {
          showCenterToast(appOpen.msg);
        } else {
          checkVersion();
        }
      }
    };

    HttpAppOpenMethod.getInstance().getOpenState(mSubscriber);
  }
}
