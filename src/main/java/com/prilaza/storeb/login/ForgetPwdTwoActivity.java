/*
 * Second step of password recovery: the user types a new password twice. When they match, the
 * phone number from the mobileNo extra and the MD5-encoded password go to HttpMethods.forgetPwd.
 * Status 0 shows a success toast and closes the screen; other statuses show the server's msg, and
 * network errors show a generic message.
 */
package com.prilaza.storeb.login;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilaza.storeb.R;
import com.prilaza.storeb.activity.BackActivity;
import com.prilaza.storeb.entity.HttpResult;
import com.prilaza.storeb.http.HttpMethods;
import com.prilaza.storeb.util.EncryptMD5;
import com.prilaza.storeb.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ForgetPwdTwoActivity extends BackActivity {
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.edt_confirm_pwd)
    EditText edtConfirmPwd;
    String mobileNo;
    Subscriber subscriber;

    @OnClick(R.id.btn_confirm)
    void confirm() {
        checkAndConfirm();
    }

    private void checkAndConfirm() {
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
                if (httpResult.status == 0) {
                    showCenterToast("设置成功");
                    finish();
                } else {
                    showCenterToast(httpResult.msg);
                }
            }
        };
        // The request map, including the encoded password, is filled before validation; it is only
        // sent when the password is non-empty and both entries are equal.
        String password = edtPwd.getText().toString();
        String confirmPassword = edtConfirmPwd.getText().toString();
        Map<String, String> options = new HashMap<>();
        options.put("phone", mobileNo);
        options.put("newPassword", EncryptMD5.encode(password));
        if (StringUtil.isEmpty(password)) {
            showCenterToast("密码不能为空！");
        } else if (password.equals(confirmPassword)) {
            HttpMethods.getInstance().forgetPwd(subscriber, options);
        } else {
            showCenterToast(R.string.no_equal);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initializeHeader("忘记密码");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_forget_psw_two;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        // mobileNo comes from the extra put by ForgetPwdOneActivity; without that extra the field
        // stays null.
        mobileNo = getIntent().getStringExtra("mobileNo");
    }


}
