/*
 * Searches goods by keyword. A hot-word object passed as the "intent_keyword" extra prefills the
 * box, and a search with an empty box falls back to that word. Page 1 of the results goes to a
 * GoodsListAdapter, and the message line reports the keyword and the total count.
 */
package com.dravira.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dravira.shoppingguide.network.ApiClient;
import com.dravira.shoppingguide.ui.adapter.GoodsListAdapter;

/**
 * 搜索：推荐词填入搜索框，搜索框为空时搜索推荐词；结果列出商品
 */
public class SearchActivity extends FragmentActivity {
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    private EditText input;
    private TextView message;
    /**
     * The hot word from the intent, or null. It is kept separately so that clearing the box still
     * searches it.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        input = (EditText) findViewById(R.id.et_search);
        message = (TextView) findViewById(R.id.tv_search_message);
        Goods_Search_Hot_New hot = (Goods_Search_Hot_New) getIntent().getSerializableExtra("intent_keyword");
        keyword = hot == null ? null : hot.getName();
        input.setText(keyword);
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_search);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.btn_search).setOnClickListener(v -> search());
    }

    private void search() {
        String text = input.getText().toString().trim();
        // Example: with hot word "shoes", an empty or all-space box searches "shoes", and typing
        // "bag" searches "bag". With no hot word and an empty box, the prompt asks for a keyword.
        final String kw = TextUtils.isEmpty(text) ? keyword : text;
        if (TextUtils.isEmpty(kw)) {
            message.setText("请输入搜索关键词");
            return;
        }
        message.setText("正在搜索...");
        ApiClient.send(ApiClient.create().getGoods(ApiClient.params(this, "goods/list", "kw", kw, "page", "1")), response -> {
            if (response.getStatus() != 1) {
                message.setText(response.getMsg());
                return;
            }
            adapter.setGoods(response.getData().getList(), response.getData().getTotal());
            // The count is the response's total, not the number of rows shown.
            message.setText("“" + kw + "”共 " + response.getData().getTotal() + " 件商品");
        }, throwable -> message.setText("网络错误，请稍后重试"));
    }
}
