/*
 * First step of password recovery: the user enters a phone number, requests an SMS code and
 * submits it. send checks the number and asks HttpMethods for a code with type set to 2. confirm
 * checks the number and code and calls forget; on status 0 it closes this screen and opens
 * ForgetPwdTwoActivity with the number as the mobileNo extra. Both flows share the subscriber
 * field, so a new request replaces the reference to the earlier one.
 */
package com.prilaza.storeb.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilaza.storeb.R;
import com.prilaza.storeb.activity.BackActivity;
import com.prilaza.storeb.entity.Code;
import com.prilaza.storeb.entity.HttpResult;
import com.prilaza.storeb.http.HttpMethods;
import com.prilaza.storeb.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ForgetPwdOneActivity extends BackActivity {
    @BindView(R.id.edt_mobile_number)
    EditText edtMobileNo;
    @BindView(R.id.edt_verify)
    EditText edtVerify;

    Subscriber subscriber;
    @OnClick(R.id.btn_time)
    void send() {
        // Only emptiness and a minimum of 11 characters are checked here, so 12 digits still go on
        // to checkAndGet.
        if (StringUtil.isEmpty(edtMobileNo.getText().toString())
                || edtMobileNo.getText().toString().length() < 11) {
            showCenterToast("手机号输入错误");
        } else {
            checkAndGet();
        }
    }

    private void checkAndGet() {
        subscriber = new Subscriber<HttpResult<Code>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCenterToast(R.string.network_error);
            }

            // A successful code response is ignored, so only failures give the user feedback for
            // this request.
            @Override
            public void onNext(HttpResult<Code> codeHttpResult) {

            }
        };
        final String mobileNo = edtMobileNo.getText().toString();
        Map<String, String> options = new HashMap<>();
        options.put("mobileNo", mobileNo);
        options.put("type", "2");
        HttpMethods.getInstance().getVerifyCode(subscriber, options);
    }

    @OnClick(R.id.btn_send)
    void confirm() {
        checkAndVerify();
    }

    private void checkAndVerify() {
        if (StringUtil.isEmpty(edtMobileNo.getText().toString())
                || edtMobileNo.getText().toString().length() < 11){
            showCenterToast("手机号输入错误");
        } else if (StringUtil.isEmpty(edtVerify.getText().toString())){
            showCenterToast("验证码不能为空");
        } else {
            // The number is captured as final so onNext forwards the value entered at submit time,
            // even if the field changes before the response.
            final String mobileNo = edtMobileNo.getText().toString();
           final  String verifyCode = edtVerify.getText().toString();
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
                    // Status 0 means success; any other status shows the server's msg text.
                    if (httpResult.status == 0){
                        // finish runs before startActivity, so this screen leaves the back stack
                        // and Back from step two does not return here.
                        finish();
                        startActivity(new Intent(ForgetPwdOneActivity.this, ForgetPwdTwoActivity.class).putExtra("mobileNo",mobileNo));
                    } else {
                        showCenterToast(httpResult.msg);
                    }
                }
            };
            Map<String, String> options = new HashMap<>();
            options.put("mobileNo", mobileNo);
            options.put("verifyCode", verifyCode);
            HttpMethods.getInstance().forget(subscriber , options);
        }
    }
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initializeHeader("忘记密码");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_forget_psw_one;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

}
