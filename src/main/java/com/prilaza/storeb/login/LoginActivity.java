/*
 * Login screen: validates the phone number and password, then sends the number with an MD5-encoded
 * password through HttpMethods.login. On status 0 it stores and saves the user, binds a push
 * alias, opens MainActivity and finishes. The login button is disabled while a request is in
 * flight. A customer-service line holds a clickable number that requests CALL_PHONE at runtime and
 * dials it when granted, and another button opens ForgetPwdOneActivity.
 */
package com.prilaza.storeb.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.prilaza.storeb.R;
import com.prilaza.storeb.StoreBApplication;
import com.prilaza.storeb.activity.BackActivity;
import com.prilaza.storeb.entity.HttpResult;
import com.prilaza.storeb.entity.User;
import com.prilaza.storeb.home.MainActivity;
import com.prilaza.storeb.http.HttpMethods;
import com.prilaza.storeb.util.EncryptMD5;
import com.prilaza.storeb.util.StringUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action1;

public class LoginActivity extends BackActivity {

    @BindView(R.id.et_mobile_number)
    EditText mNumberEt;
    @BindView(R.id.et_pwd)
    EditText mPwdEt;
    @BindView(R.id.tv_client_phone)
    TextView clientPhoneTv;
    @BindView(R.id.btn_login)
    Button btnLogin;

    Subscriber subscriber;

    @OnClick(R.id.btn_forget_psw)
    void forgetPwd() {
        startActivity(new Intent(this, ForgetPwdOneActivity.class));
    }
    @OnClick(R.id.btn_login)
    void login() {
        checkLogin();
    }
    private void checkLogin() {
        // Checks run in order, so an empty account field is reported before an empty password, and
        // the length check comes last.
        if (StringUtil.isEmpty(mNumberEt.getText().toString())) {
            showCenterToast("账号不能为空！");
        } else if (StringUtil.isEmpty(mPwdEt.getText().toString())) {
            showCenterToast("密码不能为空！");
        } else if (mNumberEt.length() != 11){
            showCenterToast("手机号格式错误");
        } else {
            // Disabling the button blocks a second submit until onNext, onError or onCompleted
            // re-enables it.
            btnLogin.setEnabled(false);
            subscriber = new Subscriber<HttpResult<User>>() {

                @Override
                public void onCompleted() {
                    btnLogin.setEnabled(true);
                }

                @Override
                public void onError(Throwable e) {
                    btnLogin.setEnabled(true);
                    showCenterToast(R.string.network_error);
                }

                @Override
                public void onNext(HttpResult<User> userHttpResult) {
                    if (userHttpResult.status == 0){
                        // The user is stored in StoreBApplication.user and saved before
                        // MainActivity is started, so both copies are in place when that screen is
                        // created.
                        StoreBApplication.user =  userHttpResult.data;
                        // The alias is the phone number read again from the field at response
                        // time, not the captured mobileNumber value.
                        PushManager.getInstance().bindAlias(LoginActivity.this, mNumberEt.getText().toString());
                        User.saveAccount(getBaseContext(), userHttpResult.data);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    } else {
                        showCenterToast(userHttpResult.msg);
                    }
                    // Re-enabling here also covers a non-zero status; on success, finish has
                    // already been called.
                    btnLogin.setEnabled(true);
                }
            };
            final String mobileNumber = mNumberEt.getText().toString();
            String password = mPwdEt.getText().toString();
            Map<String, String> options = new HashMap<>();
            options.put("mobileNo", mobileNumber);
            options.put("password", EncryptMD5.encode(password));
            HttpMethods.getInstance().login(subscriber, options);
        }
    }
    private void updateDevice(){

    }
    /**
     * Starts LoginActivity from the given activity, which stays on the back stack.
     */
    public static void navigateToLogin(AppCompatActivity startingActivity) {
        Intent intent = new Intent(startingActivity, LoginActivity.class);
        startingActivity.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initializeHeader("登录");
        setBackBtnVisible(false);
        clientPhoneTv.setText(getClickableSpan());
        // A transparent highlight stops the tapped span from flashing a background;
        // LinkMovementMethod is needed for ClickableSpan to receive taps.
        clientPhoneTv.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        clientPhoneTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    private SpannableStringBuilder getClickableSpan() {
        String s = "客服电话：400-0000-000";
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(s);
        // start is the number's index in s and end is one past it, so the spans cover only the
        // number, e.g. start 5 after the five-character label and end 5 + 12 = 17.
        int start = s.indexOf("400-0000-000");
        int end = start + "400-0000-000".length();
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after the number take on the span,
        // while text inserted before it does not.
        spannableStr.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RxPermissions rxPermissions = new RxPermissions(LoginActivity.this);
                rxPermissions.request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                // The request emits whether CALL_PHONE was granted; denial shows a
                                // toast instead of dialing.
                                if (granted) {
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    Uri data = Uri.parse("tel:" + "400-0000-000");
                                    intent.setData(data);
                                    // ACTION_CALL dials directly rather than opening the dialer,
                                    // so the call only starts after CALL_PHONE is confirmed again
                                    // right here.
                                    if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                        startActivity(intent);
                                    }
                                } else {
                                    showCenterToast("暂无拨打电话的权限");
                                }
                            }
                        });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides ClickableSpan's default link styling: the number stays blue and loses
                // the underline.
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStr;
    }

    @Override
    protected void loadData() {

    }
}
