/*
 * Binds the profile screen's text views and empty-state view from the given root view into the
 * target activity's fields. It also wires the modify-password and quit buttons to modifyPwdClick
 * and quitClick through debouncing listeners. The two buttons are held only in view2131689661 and
 * view2131689663, so that unbind can remove their listeners after nulling the seven bound fields.
 * A required id missing from the layout makes the constructor throw before the remaining views are
 * bound.
 */
package com.prilaza.storeb.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilaza.storeb.R;
import com.prilaza.storeb.activity.BackActivity_ViewBinding;

public class UserCenterActivity_ViewBinding<T extends UserCenterActivity> extends BackActivity_ViewBinding<T> {
  private View view2131689661;

  private View view2131689663;

  @UiThread
  public UserCenterActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
    target.tvClientPhone = Utils.findRequiredViewAsType(source, R.id.tv_client_phone, "field 'tvClientPhone'", TextView.class);
    // emptyView is bound without a cast, so any view type is accepted for that id.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.tvClientPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_client_phone2, "field 'tvClientPhone2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_modify_pwd, "method 'modifyPwdClick'");
    view2131689661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPwdClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quit, "method 'quitClick'");
    view2131689663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quitClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied before super.unbind() so that its fields can still be cleared below.
    T target = this.target;
    super.unbind();

    target.tvName = null;
    target.tvStoreName = null;
    target.tvAddress = null;
    target.tvRegisterTime = null;
    target.tvClientPhone = null;
    target.emptyView = null;
    target.tvClientPhone2 = null;

    view2131689661.setOnClickListener(null);
    view2131689661 = null;
    view2131689663.setOnClickListener(null);
    view2131689663 = null;
  }
}
