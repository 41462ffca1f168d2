/*
 * Lists the signed-in user's messages, sending the stored token with "mark_read" set to "1" in the
 * same request. Each row shows a message's title and content on two lines. The empty view reports
 * both an empty result and errors.
 */
package com.dravira.shoppingguide.page.personal.msg;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.network.ApiClient;
import com.dravira.shoppingguide.util.common.LoginHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的消息：打开时列出消息并标为已读
 */
public class MessageActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        final ListView list = (ListView) findViewById(R.id.list_message);
        final TextView empty = (TextView) findViewById(R.id.tv_message_empty);
        // The empty TextView doubles as the status line. The list shows it while it has no rows,
        // so error text appears in place of the list.
        list.setEmptyView(empty);
        ApiClient.send(ApiClient.create().getMessages(ApiClient.params(this, "msg/list",
                "token", LoginHelper.getToken(this), "mark_read", "1")), response -> {
            if (response.getStatus() != 1) {
                empty.setText(response.getMsg());
                return;
            }
            List<String> rows = new ArrayList<>();
            for (Map<String, String> msg : response.getData()) {
                rows.add(msg.get("title") + "\n" + msg.get("content"));
            }
            empty.setText("暂无消息");
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        }, throwable -> empty.setText("网络错误，请稍后重试"));
    }
}
