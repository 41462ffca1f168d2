/*
 * Loads the goods for one 9.9 navigation entry. initAdapter sets a vertical list and links its
 * scrolling to the floating-button layout. loadData requests page 1 and hands the list and the
 * total to the adapter, which is created with the presenter. A non-1 status or failure shows the
 * network error layout, and its reload repeats a first load.
 */
package com.dravira.shoppingguide.page.index.nine.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;

import com.dravira.shoppingguide.network.ApiClient;
import com.dravira.shoppingguide.page.index.nine.NineGatherView;
import com.dravira.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dravira.shoppingguide.util.recycler.FloatButtonScroller;
import com.dravira.shoppingguide.util.ui.LoadViews;

/**
 * 9.9 导航入口的商品列表
 */
public class NineGatherPresenter implements GoodsListPresenter {
    private final NineGatherView view;
    private final GoodsListAdapter adapter = new GoodsListAdapter();

    public NineGatherPresenter(NineGatherView view) {
        this.view = view;
    }

    @Override
    public void initAdapter() {
        view.getGoodsRecycler().setLayoutManager(new LinearLayoutManager(view.provideActivity()));
        view.getGoodsRecycler().setAdapter(adapter);
        FloatButtonScroller.attach(view.getGoodsRecycler(), view.getFloatBtnLayout());
    }

    @Override
    public void loadData(int flag) {
        Activity activity = view.provideActivity();
        view.getLoadingMessage().setText("正在加载...");
        LoadViews.start(flag, view.getLoadingLayout(), view.getNetErrorLayout());
        ApiClient.send(ApiClient.create().getGoods(ApiClient.params(activity, "goods/list",
                "tag", activity.getIntent().getStringExtra("intent_tag"), "page", "1")), response -> {
            if (response.getStatus() != 1) {
                showError();
                return;
            }
            LoadViews.done(view.getLoadingLayout(), view.getSwipeLayout());
            adapter.setGoods(response.getData().getList(), response.getData().getTotal());
        }, throwable -> showError());
    }

    private void showError() {
        LoadViews.error(view.getLoadingLayout(), view.getSwipeLayout(), view.getNetErrorLayout(), () -> loadData(70002));
    }
}
