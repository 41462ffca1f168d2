/*
 * Shows today's sign-in state and points. onCreate queries "user/sign_state" and the button posts
 * "user/sign", both with the stored token, and both replies go to show. show clears the message
 * and redraws state and points, so a successful sign-in updates the screen without another
 * request.
 */
package com.dravira.shoppingguide.page.point;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.network.ApiClient;
import com.dravira.shoppingguide.network.ApiResponse;
import com.dravira.shoppingguide.util.common.LoginHelper;

import java.util.Map;

/**
 * 签到：今天是否已签到、积分；签到按钮签到并显示新的积分
 */
public class SignInActivity extends FragmentActivity {
    private TextView state;
    private TextView points;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        state = (TextView) findViewById(R.id.tv_sign_state);
        points = (TextView) findViewById(R.id.tv_sign_points);
        message = (TextView) findViewById(R.id.tv_sign_message);
        findViewById(R.id.btn_sign).setOnClickListener(v -> request("user/sign"));
        request("user/sign_state");
    }

    private void request(String route) {
        ApiClient.send(ApiClient.create().getInfo(ApiClient.params(this, route, "token", LoginHelper.getToken(this))),
                this::show, throwable -> message.setText("网络错误，请稍后重试"));
    }

    private void show(ApiResponse<Map<String, String>> response) {
        // On failure the previous state and points stay on screen and only the message changes.
        if (response.getStatus() != 1) {
            message.setText(response.getMsg());
            return;
        }
        message.setText("");
        // Only the exact string "1" counts as signed. A missing or different value shows not
        // signed.
        state.setText("1".equals(response.getData().get("signed")) ? "今日已签到" : "今日未签到");
        points.setText("积分：" + response.getData().get("points"));
    }
}
