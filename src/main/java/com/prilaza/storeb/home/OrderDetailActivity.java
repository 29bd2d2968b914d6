/*
 * Shows one order's number, status, products, contact and notes, along with a timeline of pay,
 * deliver and finish times that grows with the order status. It runs in two modes set by intent
 * extras: opened from the list it loads through getOrderDetail, and opened from a scan it loads
 * through getScanOrderDetail. Both replies go to fillData, which also stores the order number that
 * completeClick later sends. For orders in status 3, scan mode offers complete and cancel buttons,
 * while list mode offers a button to scan the order's code, which reopens this screen in scan
 * mode.
 */
package com.prilaza.storeb.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilaza.storeb.R;
import com.prilaza.storeb.StoreBApplication;
import com.prilaza.storeb.activity.BackActivity;
import com.prilaza.storeb.entity.HttpResult;
import com.prilaza.storeb.entity.OrderDetail;
import com.prilaza.storeb.entity.User;
import com.prilaza.storeb.http.HttpMethods;
import com.prilaza.storeb.login.LoginActivity;
import com.prilaza.storeb.util.DateUtil;
import com.prilaza.storeb.util.StringUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action1;

public class OrderDetailActivity extends BackActivity {

    /**
     * These request codes separate a scanner return from the return of a scan-mode detail screen.
     */
    private static final int REQUEST_QR_CODE = 0x102;
    private static final int REQUEST_SCAN_ORDER = 0x103;

    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_memo)
    TextView tvMemo;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_deliver_time)
    TextView tvDeliverTime;
    @BindView(R.id.tv_complete_time)
    TextView tvCompleteTime;
    @BindView(R.id.btn_qr_complete)
    Button btnQrComplete;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.pay_line)
    View payLine;
    @BindView(R.id.deliver_line)
    View deliverLine;
    @BindView(R.id.complete_line)
    View completeLine;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.view_pay_time)
    View viewPayTime;
    @BindView(R.id.view_deliver_time)
    View viewDeliverTime;
    @BindView(R.id.view_complete_time)
    View viewCompleteTime;

    private ItemAdapter mAdapter;

    /**
     * Extra keys that callers such as MainActivity use when opening this screen.
     */
    public static final String EXTRA_ORDER_NO = "order_no";
    public static final String IS_SCAN = "is_scan";
    private String orderNo = "";
    private boolean isScan = false;
    /**
     * Filled from the server's reply in fillData, so completion sends the number the server
     * returned rather than the scanned text.
     */
    private String completeOrderNo = "";

    /**
     * Holds only the most recent request; each new request overwrites it, so onDestroy cancels
     * only that one.
     */
    private Subscriber subscriber;


    @OnClick(R.id.btn_qr_complete)
    void qrCompleteClick() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            int flag = ActivityCompat.checkSelfPermission(OrderDetailActivity.this, Manifest.permission.CAMERA);
                            if(flag == PackageManager.PERMISSION_GRANTED){
                                //防止中途拒绝, 没执行onRequestPermissionsResult就触发点击事件
                                startActivityForResult(new Intent(OrderDetailActivity.this, QrCodeActivity.class), REQUEST_QR_CODE);
                            }

                        } else {
                            showCenterToast("暂无相关权限");
                        }
                    }
                });

    }

    @OnClick(R.id.btn_complete)
    void completeClick() {
        // Sends the completion request for the order on screen; completeOrderNo stays empty until
        // fillData has run.
        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network failure only shows a toast, and nothing here hides the button, so the
                // user can try again.
                showCenterToast(R.string.network_error);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.status == 0) {
                    showCenterToast("订单完成");
                    // CLEAR_TOP brings an existing MainActivity forward and closes the screens
                    // above it, and MainActivity's onResume then reloads its list.
                    Intent intent = new Intent(OrderDetailActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    showCenterToast(httpResult.msg);
                }
            }
        };

        Map<String, String> options = new HashMap<>();
        options.put("token", StoreBApplication.user.accessToken);
        options.put("orderNo", completeOrderNo);

        HttpMethods.getInstance().complete(subscriber, options);
    }

    @OnClick(R.id.btn_cancel)
    void cancelClick() {
        finish();
    }

    @Override
    protected void initVariables() {
        // getStringExtra returns null when no order number was passed, replacing the empty
        // default.
        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        isScan = getIntent().getBooleanExtra(IS_SCAN, false);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initializeHeader("订单详情");
        // The mode read from the intent picks which endpoint loads the order; both endpoints are
        // sent the same token and orderNo.
        if (!isScan) {
            getOrderDetail();
        } else {
            getScanOrderDetail();
        }
    }

    private void getScanOrderDetail() {
        subscriber = new Subscriber<HttpResult<OrderDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCenterToast(R.string.network_error);
            }

            @Override
            public void onNext(HttpResult<OrderDetail> orderDetailHttpResult) {
                // Status 0 fills the screen, status 3 signs out to login and closes this screen,
                // and other statuses show the server's message.
                if (orderDetailHttpResult.status == 0) {
                    fillData(orderDetailHttpResult.data);
                } else if (orderDetailHttpResult.status == 3) {
                    User.removeAccount(OrderDetailActivity.this);
                    StoreBApplication.user = null;
                    LoginActivity.navigateToLogin(OrderDetailActivity.this);
                    OrderDetailActivity.this.finish();
                } else {
                    showCenterToast(orderDetailHttpResult.msg);
                }
            }
        };


        Map<String, String> options = new HashMap<>();
        options.put("token", StoreBApplication.user.accessToken);
        options.put("orderNo", orderNo);

        HttpMethods.getInstance().scanOrderDetail(subscriber, options);

    }

    private void getOrderDetail() {
        subscriber = new Subscriber<HttpResult<OrderDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCenterToast(R.string.network_error);
            }

            @Override
            public void onNext(HttpResult<OrderDetail> orderDetailHttpResult) {
                if (orderDetailHttpResult.status == 0) {
                    fillData(orderDetailHttpResult.data);
                } else if (orderDetailHttpResult.status == 3) {
                    User.removeAccount(OrderDetailActivity.this);
                    StoreBApplication.user = null;
                    LoginActivity.navigateToLogin(OrderDetailActivity.this);
                    OrderDetailActivity.this.finish();
                } else {
                    showCenterToast(orderDetailHttpResult.msg);
                }
            }
        };


        Map<String, String> options = new HashMap<>();
        options.put("token", StoreBApplication.user.accessToken);
        options.put("orderNo", orderNo);

        HttpMethods.getInstance().getOrderDetail(subscriber, options);
    }

    /**
     * Fills every view from one reply and decides which timeline rows and buttons to show.
     */
    private void fillData(OrderDetail data) {
        completeOrderNo = data.orderNo;
        tvOrderNo.setText(data.orderNo);
        tvOrderStatus.setText(data.statusHint());
        // Status 3 is the only status drawn in the highlight colour.
        if (data.status == 3) {
            tvOrderStatus.setTextColor(ContextCompat.getColor(this, R.color.colorNQ1));
        } else {
            tvOrderStatus.setTextColor(ContextCompat.getColor(this, R.color.colorG));
        }
        // The layout manager and adapter are set here, after the reply, so the product list stays
        // empty until data arrives.
        rvProduct.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ItemAdapter(this, data.items);
        rvProduct.setAdapter(mAdapter);
        rvProduct.setNestedScrollingEnabled(false);

        tvPhone.setText(data.phone);

        if (StringUtil.isEmpty(data.invoiceTitle)) {
            tvInvoice.setText("无");
        } else {
            tvInvoice.setText(data.invoiceTitle);
        }

        if (StringUtil.isEmpty(data.userRemark)) {
            tvMemo.setText("无");
        } else {
            tvMemo.setText(data.userRemark);
        }

        // Status -1 and 0 show no timeline. Examples: status 1 shows only the pay row; status 3
        // shows the pay and deliver rows plus the action buttons for the mode; status 10 shows the
        // pay, deliver and finish rows with no buttons.
        if (!(data.status == -1 || data.status == 0)) {
            payLine.setVisibility(View.VISIBLE);
            viewPayTime.setVisibility(View.VISIBLE);
            // Times arrive as numbers and are passed to DateUtil as strings for formatting.
            tvPayTime.setText(DateUtil.timet(String.valueOf(data.payTime)));
            if (data.status != 1) {
                deliverLine.setVisibility(View.VISIBLE);
                tvDeliverTime.setText(DateUtil.timet(String.valueOf(data.deliverTime)));
                viewDeliverTime.setVisibility(View.VISIBLE);
                if (data.status == 3) {
                    // A scanned order can be completed directly, while an order opened from the
                    // list must first have its code scanned.
                    if (isScan) {
                        btnComplete.setVisibility(View.VISIBLE);
                        btnCancel.setVisibility(View.VISIBLE);
                    } else {
                        btnQrComplete.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (data.status == 10) {
                completeLine.setVisibility(View.VISIBLE);
                tvCompleteTime.setText(DateUtil.timet(String.valueOf(data.finishTime)));
                viewCompleteTime.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the latest request so a late reply does not fill the views of a destroyed
        // screen.
        subscriber.unsubscribe();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_QR_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                String result = bundle.getString(CodeUtils.RESULT_STRING);
                // The code rules match the list screen: the order number is the text after the
                // first equals sign.
                if (result.startsWith("prilaza://")) {
                    String value = result.substring(result.indexOf("=") + 1, result.length());
                    startActivityForResult(new Intent(this, OrderDetailActivity.class)
                            .putExtra(EXTRA_ORDER_NO, value).putExtra(IS_SCAN, true), REQUEST_SCAN_ORDER);
                    // This screen closes right after launching the scan-mode copy, so the scanned
                    // order replaces it on the back stack.
                    finish();
                } else {
                    showCenterToast("二维码不合法");
                }

            } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
        // When a scan-mode screen started from here returns, the order is reloaded using this
        // screen's own mode.
        if (requestCode == REQUEST_SCAN_ORDER) {
            if (!isScan) {
                getOrderDetail();
            } else {
                getScanOrderDetail();
            }
        }
    }
}
