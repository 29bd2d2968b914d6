/*
 * Looks up every view the order detail screen needs inside the given root view and stores each one
 * in the matching field of the target activity, after the parent binding has run. Three buttons
 * also get debouncing click listeners that call the target's qrCompleteClick, completeClick and
 * cancelClick. The button views are kept in view2131689647, view2131689648 and view2131689649 so
 * that unbind can detach those listeners later. Binding needs an inflated layout. unbind reverses
 * it by nulling the target's fields and removing the listeners.
 */
package com.prilaza.storeb.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilaza.storeb.R;
import com.prilaza.storeb.activity.BackActivity_ViewBinding;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> extends BackActivity_ViewBinding<T> {
  /**
   * Holds the QR-complete button so unbind can clear its listener; it is null again after unbind.
   */
  private View view2131689647;

  private View view2131689648;

  private View view2131689649;

  /**
   * Each findRequired call throws, naming the field given in its description string, when the id
   * is absent from source. A layout missing any of these ids therefore stops binding at that point
   * instead of leaving a field null.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvDeliverTime = Utils.findRequiredViewAsType(source, R.id.tv_deliver_time, "field 'tvDeliverTime'", TextView.class);
    target.tvCompleteTime = Utils.findRequiredViewAsType(source, R.id.tv_complete_time, "field 'tvCompleteTime'", TextView.class);
    // The button is fetched once as a plain View and then cast to Button for the field, so the
    // same object serves as the target's field and as the listener host.
    View view = Utils.findRequiredView(source, R.id.btn_qr_complete, "field 'btnQrComplete' and method 'qrCompleteClick'");
    target.btnQrComplete = Utils.castView(view, R.id.btn_qr_complete, "field 'btnQrComplete'", Button.class);
    view2131689647 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // posted to the main thread runs, so a quick double tap does not call qrCompleteClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrCompleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'completeClick'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    view2131689648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'cancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view2131689649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    // These six ids are bound as plain View with no cast, so any view type in the layout is
    // accepted for them.
    target.viewPayTime = Utils.findRequiredView(source, R.id.view_pay_time, "field 'viewPayTime'");
    target.viewDeliverTime = Utils.findRequiredView(source, R.id.view_deliver_time, "field 'viewDeliverTime'");
    target.viewCompleteTime = Utils.findRequiredView(source, R.id.view_complete_time, "field 'viewCompleteTime'");
    target.payLine = Utils.findRequiredView(source, R.id.pay_line, "field 'payLine'");
    target.deliverLine = Utils.findRequiredView(source, R.id.deliver_line, "field 'deliverLine'");
    target.completeLine = Utils.findRequiredView(source, R.id.complete_line, "field 'completeLine'");
  }

  @Override
  public void unbind() {
    // The target is copied into a local before super.unbind(), so the fields below can still be
    // reached through it whatever the parent does to this.target.
    T target = this.target;
    super.unbind();

    target.tvOrderNo = null;
    target.tvOrderStatus = null;
    target.rvProduct = null;
    target.tvPhone = null;
    target.tvInvoice = null;
    target.tvMemo = null;
    target.tvPayTime = null;
    target.tvDeliverTime = null;
    target.tvCompleteTime = null;
    target.btnQrComplete = null;
    target.btnComplete = null;
    target.btnCancel = null;
    target.viewPayTime = null;
    target.viewDeliverTime = null;
    target.viewCompleteTime = null;
    target.payLine = null;
    target.deliverLine = null;
    target.completeLine = null;

    // Removing each listener drops its reference to the target activity. unbind must run at most
    // once, because these fields are null afterwards.
    view2131689647.setOnClickListener(null);
    view2131689647 = null;
    view2131689648.setOnClickListener(null);
    view2131689648 = null;
    view2131689649.setOnClickListener(null);
    view2131689649 = null;
  }
}
