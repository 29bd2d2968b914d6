/*
 * Binds LoginActivity's number, password and phone-text views plus the login and forget buttons.
 * The login button is both stored in btnLogin and wired to login, while the forget button only
 * gets a listener that calls forgetPwd. unbind clears every field and listener set here.
 */
package com.prilaza.storeb.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilaza.storeb.R;
import com.prilaza.storeb.activity.BackActivity_ViewBinding;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BackActivity_ViewBinding<T> {
  private View view2131689615;

  private View view2131689614;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mNumberEt = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'mNumberEt'", EditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mPwdEt'", EditText.class);
    target.clientPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_client_phone, "field 'clientPhoneTv'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a Button and fails with the given description otherwise.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131689615 = view;
    // DebouncingOnClickListener drops further clicks on bound views until a posted re-enable runs
    // on the main thread, so rapid repeat taps do not stack login calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_psw, "method 'forgetPwd'");
    view2131689614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mNumberEt = null;
    target.mPwdEt = null;
    target.clientPhoneTv = null;
    target.btnLogin = null;

    view2131689615.setOnClickListener(null);
    view2131689615 = null;
    view2131689614.setOnClickListener(null);
    view2131689614 = null;
  }
}
