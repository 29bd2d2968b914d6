/*
 * Connects BackActivity's title text and back button to the layout under source and sends
 * back-button clicks to target.back(). unbind later detaches that click listener and nulls the
 * fields the constructor set, so it must run after the constructor and only once.
 */
package com.prilaza.storeb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilaza.storeb.R;

/**
 * Binds the header bar of BackActivity; the bindings of its subclasses extend this one.
 */
public class BackActivity_ViewBinding<T extends BackActivity> implements Unbinder {
  protected T target;

  private View view2131689600;

  @UiThread
  public BackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    // One lookup serves both the field and the click handler, so the error text names both; a
    // layout without btn_back fails here with that text.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'back'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131689600 = view;
    // The debouncing listener filters rapid repeated taps before it calls back() on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before it reaches the already cleared view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBarTitle = null;
    target.btnBack = null;

    // The anonymous listener holds target, so clearing it stops the button from keeping the
    // unbound activity reachable.
    view2131689600.setOnClickListener(null);
    view2131689600 = null;

    this.target = null;
  }
}
