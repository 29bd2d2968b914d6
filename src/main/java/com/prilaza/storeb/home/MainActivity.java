/*
 * Shows the signed-in store's orders as a paged list with pull-to-refresh, a scan button and a
 * user button. getOrderList is the single loading path: page 1 replaces the list and adapter,
 * later pages append, and both share totalCount, currentPageNum and the one live subscriber. Page
 * 1 is requested from loadData, onResume, a pull to refresh and a return from order detail. Later
 * pages are requested by the scroll listener once the last row is on screen. A scanned QR code
 * with the expected scheme opens OrderDetailActivity in scan mode.
 */
package com.prilaza.storeb.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilaza.storeb.R;
import com.prilaza.storeb.StoreBApplication;
import com.prilaza.storeb.activity.BaseActivity;
import com.prilaza.storeb.entity.HttpResult;
import com.prilaza.storeb.entity.Order;
import com.prilaza.storeb.entity.OrderItem;
import com.prilaza.storeb.entity.User;
import com.prilaza.storeb.http.HttpMethods;
import com.prilaza.storeb.login.LoginActivity;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action1;

public class MainActivity extends BaseActivity {

    /**
     * These request codes tell onActivityResult which launched screen is returning.
     */
    private static final int REQUEST_QR_CODE = 0x110;
    private static final int REQUEST_ORDER_DETAIL = 0x111;

    @BindView(R.id.sr_fresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_list)
    RecyclerView mOrderRv;
    @BindView(R.id.view_progress)
    View progressView;
    @BindView(R.id.view_empty)
    View emptyView;

    private LinearLayoutManager mLayoutManager;
    private OrderListAdapter mAdapter;
    /**
     * Shared with the current adapter; appending to it and then notifying the adapter is how later
     * pages appear.
     */
    private ArrayList<OrderItem> mOrderItems;


    private Subscriber subscriber;

    /**
     * The server-reported total across all pages, compared with the loaded count to decide whether
     * another page exists.
     */
    private int totalCount = 0;
    /**
     * Holds the number of the next page to request, not the last one loaded; it is 2 once the
     * first page arrives.
     */
    private int currentPageNum = 1;

    @Override
    protected void initVariables() {

    }

    /**
     * Example: totalCount 45 with 40 rows loaded gives true, and once 45 are loaded it gives
     * false. Before the first page arrives the list is null, so it gives false.
     */
    private boolean isHasNext() {
        return mOrderItems != null && totalCount > mOrderItems.size();
    }

    private int getCurrentPageNum() {
        return currentPageNum;
    }

    public static void navigateToMain(AppCompatActivity startingActivity) {
        Intent intent = new Intent(startingActivity, MainActivity.class);
        startingActivity.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void loadData() {
        getOrderList(1, 20);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 whenever the screen returns to the foreground, so the list reflects
        // changes made on other screens; getOrderList drops any request still in flight.
        getOrderList(1, 20);
    }

    private void initView() {

        mLayoutManager = new LinearLayoutManager(this);

        mRefreshLayout.setColorSchemeResources(R.color.colorNQ1);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied before the reload so the old rows vanish at once; the null
                // check covers a refresh before any page has loaded.
                if (mOrderItems != null) {
                    mOrderItems.clear();
                    mAdapter.notifyDataSetChanged();
                }
                getOrderList(1, 20);
            }
        });


        mOrderRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The end check runs only when scrolling stops and no request is in flight, so a
                // page is requested once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    // True when the last visible position is the final adapter row, e.g. with 20
                    // rows when position 19 is on screen.
                    if (lastVisibleItem >= mLayoutManager.getItemCount() - 1) {
                        if (isHasNext() && subscriber.isUnsubscribed()) {
                            getOrderList(getCurrentPageNum(), 20);
                        }

                    }
                }
            }
        });


        mOrderRv.setLayoutManager(mLayoutManager);

        mOrderRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.colorC))
                .sizeResId(R.dimen.margin_small)
                .margin(0, 0)
                .build());

        mOrderRv.setNestedScrollingEnabled(false);

    }

    /**
     * pageNum is final because the subscriber's callbacks read it to choose between replacing and
     * appending.
     */
    private void getOrderList(final int pageNum, int pageSize) {
        // A new request replaces the one in flight, so onDestroy has only one to cancel.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        subscriber = new Subscriber<HttpResult<Order>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                emptyView.setVisibility(View.VISIBLE);
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNext(HttpResult<Order> orderHttpResult) {
                // Status 0 is success, status 3 signs the user out and returns to login, and any
                // other status shows the server's message over the empty view.
                if (orderHttpResult.status == 0) {
                    if (pageNum == 1) {
                        // A fresh adapter over the new list is set on every first page, replacing
                        // whatever rows were shown.
                        mOrderItems = orderHttpResult.data.orders;
                        mAdapter = new OrderListAdapter(MainActivity.this, mOrderItems);
                        mOrderRv.setAdapter(mAdapter);
                        mRefreshLayout.setRefreshing(false);
                        totalCount = orderHttpResult.data.totalCount;
                        // Resets and then advances, so the next scroll request asks for page 2.
                        currentPageNum = 1;
                        currentPageNum++;

                        if (mOrderItems.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    } else {
                        // preCount is taken before addAll so the insert notification starts at the
                        // first new row, e.g. 20 old rows plus 20 new gives positions 20 to 39.
                        int preCount = mOrderItems.size();
                        ArrayList<OrderItem> nextOrders = orderHttpResult.data.orders;
                        // An empty page leaves totalCount and currentPageNum unchanged, so the
                        // same page number is asked for again on the next scroll to the end.
                        if (nextOrders.size() > 0) {
                            mOrderItems.addAll(nextOrders);
                            mAdapter.notifyItemRangeInserted(preCount, nextOrders.size());
                            totalCount = orderHttpResult.data.totalCount;
                            currentPageNum ++;
                        }
                    }


                } else if (orderHttpResult.status == 3){
                    // Clears the stored account and the in-memory user before opening login, and
                    // finishes this screen so Back does not return to it.
                    User.removeAccount(MainActivity.this);
                    StoreBApplication.user = null;
                    LoginActivity.navigateToLogin(MainActivity.this);
                    MainActivity.this.finish();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    mRefreshLayout.setRefreshing(false);
                    showCenterToast(orderHttpResult.msg);
                }
            }
        };

        Map<String, String> options = new HashMap<>();
        // The token is read from the global user; with none signed in it is empty, and the
        // server's status 3 signs out.
        options.put("token", User.isLogin() ? StoreBApplication.user.accessToken : "");
        options.put("pageNum", String.valueOf(pageNum));
        options.put("pageSize", String.valueOf(pageSize));

        HttpMethods.getInstance().getOrderList(subscriber, options);


    }

    @OnClick(R.id.btn_qr_code)
    void qrCode() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits once with whether the camera permission was granted, and the scanner
        // starts only on a grant.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            int flag = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
                            if(flag == PackageManager.PERMISSION_GRANTED){
                                //防止中途拒绝, 没执行onRequestPermissionsResult就触发点击事件
                                startActivityForResult(new Intent(MainActivity.this, QrCodeActivity.class), REQUEST_QR_CODE);
                            }

                        } else {
                            showCenterToast("暂无相关权限");
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the latest order request so its callbacks do not touch the views of the
        // destroyed activity.
        subscriber.unsubscribe();
    }

    @OnClick(R.id.btn_user)
    void userClick() {
        startActivity(new Intent(MainActivity.this, UserCenterActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_QR_CODE) {
            // A scanner closed without a result delivers null data, and then nothing happens.
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    String result = bundle.getString(CodeUtils.RESULT_STRING);
                    if (result.startsWith("prilaza://")) {
                        String value = result.substring(result.indexOf("=") + 1, result.length());
                        startActivityForResult(new Intent(MainActivity.this, OrderDetailActivity.class)
                                .putExtra(OrderDetailActivity.EXTRA_ORDER_NO, value)
                                .putExtra(OrderDetailActivity.IS_SCAN, true), REQUEST_ORDER_DETAIL);
                    } else {
                        showCenterToast("二维码不合法");
                    }

                } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                    Toast.makeText(MainActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == REQUEST_ORDER_DETAIL) {
            // Any return from order detail, whatever its result code, reloads page 1, since the
            // order may have been completed there.
            getOrderList(1, 20);
        }

    }
}
