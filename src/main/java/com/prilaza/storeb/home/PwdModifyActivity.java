/*
 * Lets the logged-in user change their password. The three fields are read when confirm is
 * pressed, checked locally, and then sent as MD5 hashes together with the stored access token.
 * When the server returns status 0, the saved account and the in-memory user are cleared and the
 * login screen replaces this one. Any other status shows the server's message, and a network
 * failure shows a generic error.
 */
package com.prilaza.storeb.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilaza.storeb.R;
import com.prilaza.storeb.StoreBApplication;
import com.prilaza.storeb.activity.BackActivity;
import com.prilaza.storeb.entity.HttpResult;
import com.prilaza.storeb.entity.User;
import com.prilaza.storeb.http.HttpMethods;
import com.prilaza.storeb.login.LoginActivity;
import com.prilaza.storeb.util.EncryptMD5;
import com.prilaza.storeb.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class PwdModifyActivity extends BackActivity {
    @BindView(R.id.edt_old_pwd)
    EditText edtOldPwd;
    @BindView(R.id.edt_new_pwd)
    EditText edtNewPwd;
    @BindView(R.id.edt_confirm_pwd)
    EditText edtConfirmPwd;

    /**
     * Holds the latest request's subscriber; each accepted confirm press replaces it.
     */
    Subscriber subscriber;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initializeHeader("修改密码");
    }

    @OnClick(R.id.btn_confirm)
    void confirmClick() {
        checkAndConfirm();
    }

    private void checkAndConfirm() {
        String oldPwd = edtOldPwd.getText().toString();
        String newPwd = edtNewPwd.getText().toString();
        String confirmPwd = edtConfirmPwd.getText().toString();
        // The checks run in this order, so the first failing one decides the toast. Old equal to
        // new wins even when both are empty: with all three fields blank, match_error is shown
        // rather than the empty-password message.
        if (oldPwd.equals(newPwd)) {
            showCenterToast(R.string.match_error);
        } else if (StringUtil.isEmpty(newPwd)) {
            showCenterToast("密码不能为空！");
        } else {
            // equals compares the raw text, so the confirmation must match exactly, including case
            // and spaces.
            if (newPwd.equals(confirmPwd)) {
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
                            showCenterToast(R.string.modify_success);
                            // The account is removed before the login screen starts and this
                            // activity finishes, so the user has to sign in again with the new
                            // password.
                            User.removeAccount(PwdModifyActivity.this);
                            StoreBApplication.user = null;
                            startActivity(new Intent(PwdModifyActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            showCenterToast(httpResult.msg);
                        }
                    }
                };
                Map<String, String> options = new HashMap<>();
                // This path needs a logged-in user, because StoreBApplication.user is read
                // directly for the token.
                options.put("token", StoreBApplication.user.accessToken);
                // Both passwords are sent only as EncryptMD5 hashes, never as the typed text.
                options.put("oldPassword", EncryptMD5.encode(oldPwd));
                options.put("newPassword", EncryptMD5.encode(newPwd));
                HttpMethods.getInstance().updatePwd(subscriber, options);
            } else {
                showCenterToast(R.string.no_equal);
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_modify_pwd;
    }
}
