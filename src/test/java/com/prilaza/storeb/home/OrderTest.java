package com.prilaza.storeb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prilaza.storeb.Backend;
import com.prilaza.storeb.R;
import com.prilaza.storeb.StoreBApplication;
import com.prilaza.storeb.entity.User;
import com.prilaza.storeb.login.LoginActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

  @Before
  public void setUp() throws Exception {
    Backend.restart();
    Backend.signIn();
  }

  private static int count(RecyclerView list) {
    return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
  }

  private static void tap(View row, View at) {
    float x = at.getLeft() + at.getWidth() / 2f;
    float y = at.getTop() + at.getHeight() / 2f;
    long now = SystemClock.uptimeMillis();
    row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void listPagesAndATapOnAnOrdersProductsOpensIt() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    RecyclerView list = (RecyclerView) main.findViewById(R.id.rl_list);
    Backend.idleUntil(() -> count(list) == 20);
    assertEquals(View.GONE, main.findViewById(R.id.view_empty).getVisibility());

    View row = list.findViewHolderForAdapterPosition(0).itemView;
    assertEquals("订单编号：NQ2026000001", ((TextView) row.findViewById(R.id.tv_order_no)).getText().toString());
    assertEquals("共2件商品", ((TextView) row.findViewById(R.id.tv_total_count)).getText().toString());
    tap(row, row.findViewById(R.id.rv_item));
    Intent open = shadowOf(main).getNextStartedActivity();
    assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("NQ2026000001", open.getStringExtra("order_no"));
    assertFalse(open.getBooleanExtra("is_scan", true));

    list.scrollToPosition(19);
    ShadowLooper.idleMainLooper();
    for (int end = 0; end < 2; end++) { // the end is reached twice before the next page arrives
      list.smoothScrollBy(0, 1);
      list.stopScroll();
    }
    Backend.idleUntil(() -> count(list) >= 25);
    Thread.sleep(300);
    ShadowLooper.idleMainLooper();
    assertEquals(25, count(list));
    list.scrollToPosition(24);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertEquals("订单编号：NQ2026000025", ((TextView) list.findViewHolderForAdapterPosition(24)
        .itemView.findViewById(R.id.tv_order_no)).getText().toString());
  }

  @Test
  public void pullToRefreshBeforeAndAfterTheFirstPage() throws Exception {
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
    RecyclerView list = (RecyclerView) main.get().findViewById(R.id.rl_list);
    SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(main.get().findViewById(R.id.sr_fresh), "mListener");
    refresh.onRefresh(); // the first page hasn't arrived: create() leaves the looper idle
    main.start().resume().visible();
    Backend.idleUntil(() -> count(list) == 20);
    refresh.onRefresh();
    list.scrollBy(0, 500);
    assertEquals(0, list.getChildCount());
    Backend.idleUntil(() -> count(list) == 20);
  }

  @Test
  public void unknownTokenSignsOutToLogin() throws Exception {
    StoreBApplication.user.accessToken = "expired";
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Backend.idleUntil(main::isFinishing);
    assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    assertNull(StoreBApplication.user);
    assertNull(User.loadAccount(RuntimeEnvironment.getApplication()));
  }

  private static OrderDetailActivity detail(String orderNo, boolean scan) throws Exception {
    OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
        .putExtra("order_no", orderNo).putExtra("is_scan", scan)).setup().get();
    Backend.idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_order_no)).length() > 0);
    return detail;
  }

  private static String shown(OrderDetailActivity detail) {
    StringBuilder shown = new StringBuilder();
    int[] ids = {R.id.view_pay_time, R.id.view_deliver_time, R.id.view_complete_time,
        R.id.btn_qr_complete, R.id.btn_complete, R.id.btn_cancel};
    for (int id : ids) {
      shown.append(detail.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
    }
    return shown.toString();
  }

  @Test
  public void detailShowsTimesAndActionsByStatus() throws Exception {
    OrderDetailActivity unpaid = detail("NQ2026000004", false);
    assertEquals("待付款", ((TextView) unpaid.findViewById(R.id.tv_order_status)).getText().toString());
    assertEquals("门店发票4", ((TextView) unpaid.findViewById(R.id.tv_invoice)).getText().toString());
    assertEquals("无", ((TextView) unpaid.findViewById(R.id.tv_memo)).getText().toString());
    assertEquals("000000", shown(unpaid));
    assertEquals("100000", shown(detail("NQ2026000003", false)));
    assertEquals("110100", shown(detail("NQ2026000008", false)));
    assertEquals("110011", shown(detail("NQ2026000008", true)));
    OrderDetailActivity done = detail("NQ2026000001", false);
    assertEquals("111000", shown(done));
    assertTrue(((TextView) done.findViewById(R.id.tv_complete_time)).getText().toString()
        .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
  }

  @Test
  public void scannedOrderIsCompletedOrCancelled() throws Exception {
    OrderDetailActivity scanned = detail("NQ2026000016", true);
    Backend.click(scanned.findViewById(R.id.btn_complete));
    Backend.idleUntil(() -> "订单完成".equals(ShadowToast.getTextOfLatestToast()));
    Intent back = shadowOf(scanned).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    OrderDetailActivity completed = detail("NQ2026000016", true);
    assertEquals("已完成", ((TextView) completed.findViewById(R.id.tv_order_status)).getText().toString());
    assertEquals("111000", shown(completed));

    OrderDetailActivity cancelled = detail("NQ2026000024", true);
    Backend.click(cancelled.findViewById(R.id.btn_cancel));
    assertTrue(cancelled.isFinishing());
  }
}
