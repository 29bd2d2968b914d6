/*
 * Wires two buttons of the target activity to its lightClick and photoClick methods through
 * debouncing listeners, without storing any view on the target. The buttons are kept in
 * view2131689651 and view2131689652 only so that unbind can detach their listeners.
 */
package com.prilaza.storeb.home;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilaza.storeb.R;
import com.prilaza.storeb.activity.BackActivity_ViewBinding;

public class QrCodeActivity_ViewBinding<T extends QrCodeActivity> extends BackActivity_ViewBinding<T> {
  private View view2131689651;

  private View view2131689652;

  @UiThread
  public QrCodeActivity_ViewBinding(T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.btn_light, "method 'lightClick'");
    view2131689651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pictures, "method 'photoClick'");
    view2131689652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.photoClick();
      }
    });
  }

  @Override
  public void unbind() {
    // No target fields are bound here, so unbind only calls the parent and clears the two
    // listeners, without reading this.target.
    super.unbind();

    view2131689651.setOnClickListener(null);
    view2131689651 = null;
    view2131689652.setOnClickListener(null);
    view2131689652 = null;
  }
}
