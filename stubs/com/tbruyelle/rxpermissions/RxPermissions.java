// Stand-in for RxPermissions (not served here): request asks Android for the permissions through a
// headless fragment and emits once whether all of them were granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissions {
  static final String TAG = "RxPermissions";
  private final Activity activity;

  public RxPermissions(Activity activity) {
    this.activity = activity;
  }

  public Observable<Boolean> request(String... permissions) {
    boolean granted = true;
    for (String permission : permissions) {
      granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
    if (granted) {
      return Observable.just(true);
    }
    FragmentManager manager = activity.getFragmentManager();
    RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
    if (fragment == null) {
      fragment = new RequestFragment();
      manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
      manager.executePendingTransactions();
    }
    // This stub asks the system at call time, not on subscription as RxPermissions does, and a new
    // call replaces answer, so an earlier unanswered observable never emits.
    return fragment.request(permissions);
  }

  /** Receives the answer to the permission request. */
  public static class RequestFragment extends Fragment {
    private PublishSubject<Boolean> answer;

    Observable<Boolean> request(String[] permissions) {
      answer = PublishSubject.create();
      requestPermissions(permissions, 42);
      return answer;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      boolean granted = grantResults.length > 0;
      for (int result : grantResults) {
        granted &= result == PackageManager.PERMISSION_GRANTED;
      }
      answer.onNext(granted);
      answer.onCompleted();
    }
  }
}
