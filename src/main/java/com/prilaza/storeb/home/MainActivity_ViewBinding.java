/*
 * Connects MainActivity's annotated fields and click handlers to views found in the given source
 * view, and undoes this in unbind. Every lookup is required, so a layout missing one of the ids
 * fails at construction with an error naming the field or method.
 */
package com.prilaza.storeb.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilaza.storeb.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * The button views are kept so unbind can later detach their click listeners.
   */
  private View view2131689618;

  private View view2131689619;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_fresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mOrderRv = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mOrderRv'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty, "field 'emptyView'");
    target.progressView = Utils.findRequiredView(source, R.id.view_progress, "field 'progressView'");
    view = Utils.findRequiredView(source, R.id.btn_qr_code, "method 'qrCode'");
    view2131689618 = view;
    // The debouncing listener forwards the click to qrCode and ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user, "method 'userClick'");
    view2131689619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mOrderRv = null;
    target.emptyView = null;
    target.progressView = null;

    view2131689618.setOnClickListener(null);
    view2131689618 = null;
    view2131689619.setOnClickListener(null);
    view2131689619 = null;

    this.target = null;
  }
}
