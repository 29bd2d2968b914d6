/*
 * Wires ForgetPwdOneActivity's views: the constructor looks up both EditTexts and both buttons in
 * the source view, assigns the fields, and attaches debounced click listeners that call send and
 * confirm. unbind clears those fields and listeners so the views no longer reference the activity.
 */
package com.prilaza.storeb.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilaza.storeb.R;
import com.prilaza.storeb.activity.BackActivity_ViewBinding;

public class ForgetPwdOneActivity_ViewBinding<T extends ForgetPwdOneActivity> extends BackActivity_ViewBinding<T> {
  private View view2131689605;

  private View view2131689606;

  @UiThread
  public ForgetPwdOneActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequired lookups fail when the id is missing from the layout, naming the field or method
    // from the quoted string in the error.
    target.edtMobileNo = Utils.findRequiredViewAsType(source, R.id.edt_mobile_number, "field 'edtMobileNo'", EditText.class);
    target.edtVerify = Utils.findRequiredViewAsType(source, R.id.edt_verify, "field 'edtVerify'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_time, "method 'send'");
    // Kept so unbind can detach this listener later.
    view2131689605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'confirm'");
    view2131689606 = view;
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

    target.edtMobileNo = null;
    target.edtVerify = null;

    view2131689605.setOnClickListener(null);
    view2131689605 = null;
    view2131689606.setOnClickListener(null);
    view2131689606 = null;
  }
}
