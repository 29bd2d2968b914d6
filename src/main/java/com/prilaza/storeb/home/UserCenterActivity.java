/*
 * Shows the current store user's profile and offers password change, logout and a tappable hotline
 * number. afterCreate turns the two hotline text views into clickable spans and then requests the
 * profile. The reply either fills the name, store, address and registration time, or reveals
 * emptyView. Once the server replies to logout, the saved account is cleared and the login screen
 * opens whatever the status. The profile and logout requests share the subscriber field, which
 * holds whichever started last.
 */
package com.prilaza.storeb.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilaza.storeb.R;
import com.prilaza.storeb.StoreBApplication;
import com.prilaza.storeb.activity.BackActivity;
import com.prilaza.storeb.entity.HttpResult;
import com.prilaza.storeb.entity.User;
import com.prilaza.storeb.entity.UserInfo;
import com.prilaza.storeb.http.HttpMethods;
import com.prilaza.storeb.login.LoginActivity;
import com.prilaza.storeb.util.DateUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;
import rx.functions.Action1;

public class UserCenterActivity extends BackActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_register_time)
    TextView tvRegisterTime;
    @BindView(R.id.tv_client_phone)
    TextView tvClientPhone;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.tv_client_phone2)
    TextView tvClientPhone2;

    Subscriber subscriber;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initializeHeader("个人中心");
        // The span builder is called once per view, so each text view gets its own span objects
        // instead of sharing one.
        tvClientPhone.setText(getClickableSpan());
        tvClientPhone2.setText(getClickableSpan());
        // A transparent highlight keeps a tapped link from flashing a colored background.
        // LinkMovementMethod is what passes taps on to the ClickableSpan at all.
        tvClientPhone.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        tvClientPhone2.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        tvClientPhone.setMovementMethod(LinkMovementMethod.getInstance());
        tvClientPhone2.setMovementMethod(LinkMovementMethod.getInstance());
        getUserInfo();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    private void getUserInfo() {
        subscriber = new Subscriber<HttpResult<UserInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any network or parsing failure reveals emptyView in place of the profile.
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(HttpResult<UserInfo> httpResult) {
                // A null result, a non-zero status and an error all leave emptyView visible. Only
                // status 0 hides it and fills the fields.
                if (httpResult != null) {
                    if (httpResult.status == 0) {
                        emptyView.setVisibility(View.GONE);
                        setData(httpResult.data);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        showCenterToast(httpResult.msg);
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        };
        String accessToken = "sd";
        if(StoreBApplication.user != null){
            accessToken = StoreBApplication.user.accessToken;
        }
        HttpMethods.getInstance().getUserInfo(subscriber, accessToken);
    }

    @OnClick(R.id.btn_modify_pwd)
    void modifyPwdClick() {
        startActivity(new Intent(this, PwdModifyActivity.class));
    }

    @OnClick(R.id.btn_quit)
    void quitClick() {
        logout();
    }

    private void logout() {
        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCenterToast(R.string.network_error);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                // Both branches clear the saved account and go to login; a non-zero status only
                // adds the server's message first. On a network error the user stays on this
                // screen still logged in.
                if (httpResult.status == 0) {
                    User.removeAccount(UserCenterActivity.this);
                    startActivity(new Intent(UserCenterActivity.this, LoginActivity.class));
                    finish();
                } else {
                    User.removeAccount(UserCenterActivity.this);
                    showCenterToast(httpResult.msg);
                    startActivity(new Intent(UserCenterActivity.this, LoginActivity.class));
                    finish();
                }
            }
        };
        // When User.isLogin() is false, an empty token is sent instead of reading
        // StoreBApplication.user.
        String accessToken = User.isLogin() ? StoreBApplication.user.accessToken : "";
        HttpMethods.getInstance().logout(subscriber, accessToken);
    }

    private void setData(UserInfo result) {
        tvName.setText(result.userName);
        tvStoreName.setText(result.name);
        // addTime is passed to DateUtil.timet as a string, and whatever that returns is shown.
        tvRegisterTime.setText(DateUtil.timet(String.valueOf(result.addTime)));
        tvAddress.setText(result.address);
    }

    @Override
    protected void loadData() {

    }

    private SpannableStringBuilder getClickableSpan() {
        String displayStr = "客服电话：400-0000-000";
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(displayStr);
        // The span covers exactly the number. start is its index after the label, and end adds its
        // length, so the 5-character label and 12-character number give the range 5 to 17.
        final int start = displayStr.indexOf("400-0000-000");
        int end = start + "400-0000-000".length();
        // SPAN_EXCLUSIVE_INCLUSIVE would extend the span over text inserted right after the
        // number, but this builder is not edited afterwards.
        spannableStr.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Each tap asks for CALL_PHONE. The call starts only when that permission is
                // granted; otherwise a toast says calling is not permitted.
                RxPermissions rxPermissions = new RxPermissions(UserCenterActivity.this);
                rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + "400-0000-000");
                            intent.setData(data);
                            // The permission is checked again just before ACTION_CALL. If it is
                            // not held at that moment, the method returns without calling or
                            // showing a toast.
                            if (ActivityCompat.checkSelfPermission(UserCenterActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(intent);
                        } else {
                            showCenterToast("暂无拨打电话的权限");
                        }
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStr;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_center;
    }
}
