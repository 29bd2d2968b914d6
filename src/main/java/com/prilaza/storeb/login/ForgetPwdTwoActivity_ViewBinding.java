/*
 * Binds ForgetPwdTwoActivity's two password EditTexts and hooks the confirm button to confirm
 * through a debounced listener; unbind nulls the fields and detaches the listener.
 */
package com.prilaza.storeb.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilaza.storeb.R;
import com.prilaza.storeb.activity.BackActivity_ViewBinding;

public class ForgetPwdTwoActivity_ViewBinding<T extends ForgetPwdTwoActivity> extends BackActivity_ViewBinding<T> {
  private View view2131689609;

  @UiThread
  public ForgetPwdTwoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    target.edtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edt_confirm_pwd, "field 'edtConfirmPwd'", EditText.class);
    View view;
    // The description string names the bound method, so a layout lacking btn_confirm produces a
    // readable error.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view2131689609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.edtPwd = null;
    target.edtConfirmPwd = null;

    // Removing the listener drops its reference to target, so a retained view cannot keep the
    // activity alive.
    view2131689609.setOnClickListener(null);
    view2131689609 = null;
  }
}
