/*
 * Binds the target activity's three password fields from the given root view and wires the confirm
 * button to its confirmClick through a debouncing listener. The button is kept only in
 * view2131689609, not in a target field, so that unbind can remove its listener after nulling the
 * three fields.
 */
package com.prilaza.storeb.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilaza.storeb.R;
import com.prilaza.storeb.activity.BackActivity_ViewBinding;

public class PwdModifyActivity_ViewBinding<T extends PwdModifyActivity> extends BackActivity_ViewBinding<T> {
  private View view2131689609;

  @UiThread
  public PwdModifyActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.edtOldPwd = Utils.findRequiredViewAsType(source, R.id.edt_old_pwd, "field 'edtOldPwd'", EditText.class);
    target.edtNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'edtNewPwd'", EditText.class);
    target.edtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edt_confirm_pwd, "field 'edtConfirmPwd'", EditText.class);
    View view;
    // The description names only the method because the button has no field on the target; a
    // missing id still throws here.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirmClick'");
    view2131689609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.edtOldPwd = null;
    target.edtNewPwd = null;
    target.edtConfirmPwd = null;

    // Clearing the listener releases its reference to the target activity.
    view2131689609.setOnClickListener(null);
    view2131689609 = null;
  }
}
