/*
 * Checks that the account and password are filled in and sends them to the "user/login" route. On
 * status 1 it stores the account name with the returned token through LoginHelper and closes the
 * screen. Every other outcome keeps the page open and writes to the message view.
 */
package com.dravira.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.network.ApiClient;
import com.dravira.shoppingguide.util.common.LoginHelper;

/**
 * 登录：账号、密码，登录成功后保存登录状态并关闭页面
 */
public class UserLoginActivity extends FragmentActivity {
    private EditText account;
    private EditText password;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        account = (EditText) findViewById(R.id.et_login_account);
        password = (EditText) findViewById(R.id.et_login_password);
        message = (TextView) findViewById(R.id.tv_login_message);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // Only the account is trimmed. The password is sent exactly as typed, so spaces in it
        // count.
        final String name = account.getText().toString().trim();
        String pwd = password.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
            message.setText("请输入账号和密码");
            return;
        }
        message.setText("正在登录...");
        ApiClient.send(ApiClient.create().getInfo(ApiClient.params(this, "user/login", "account", name, "password", pwd)), response -> {
            if (response.getStatus() != 1) {
                // A non-1 status shows the server's message text and leaves both inputs as they
                // are for another try.
                message.setText(response.getMsg());
                return;
            }
            LoginHelper.saveLogin(this, name, response.getData().get("token"));
            finish();
        }, throwable -> message.setText("网络错误，请稍后重试"));
    }
}
