/*
 * One ViewPager page of goods for a category id, with a flag for the 9.9 listing. Both arguments
 * travel in the Bundle from newInstance, so they survive fragment re-creation. initViews sets up
 * the list, attaches the host page's floating-button layout, disables pull-to-refresh on 9.9 pages
 * and then marks the page prepared. loadData fetches page 1 only when the page is visible,
 * prepared and not yet loaded, so returning to a tab does not refetch, though pull refresh still
 * reloads. Failures show the error layout with a reload.
 */
package com.dravira.shoppingguide.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.network.ApiClient;
import com.dravira.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.dravira.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.dravira.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dravira.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dravira.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.dravira.shoppingguide.util.recycler.FloatButtonScroller;
import com.dravira.shoppingguide.util.recycler.SpaceItemDecoration;
import com.dravira.shoppingguide.util.ui.LoadViews;

/**
 * 首页与 9.9 页 ViewPager 中的一页商品：一个分类（空为全部）的商品，9.9 页只取 9.9 元及以下。
 * 下拉刷新（首页），悬浮按钮用宿主页的。
 */
public class GoodsPageFragment extends BaseChildFragment {
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    private SwipeToLoadLayout swipeLayout;
    private View loading;
    private View error;
    /**
     * Set only after a status-1 reply, so loadData keeps fetching until one load succeeds.
     */
    private boolean loaded;

    public static GoodsPageFragment newInstance(String cid, boolean nine) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        args.putBoolean("nine", nine);
        GoodsPageFragment fragment = new GoodsPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public GoodsListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_page, container, false);
    }

    @Override
    protected void initViews() {
        boolean nine = getArguments().getBoolean("nine");
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        loading = rootView.findViewById(R.id.linear_loading);
        error = rootView.findViewById(R.id.linear_net_error_reload);
        BetterRecyclerView recycler = (BetterRecyclerView) rootView.findViewById(R.id.swipe_target);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addItemDecoration(new SpaceItemDecoration(getContext(), 10018, 8));
        recycler.setAdapter(adapter);
        // The floating-button layout comes from a static getter on the host fragment chosen by the
        // nine flag.
        FloatButtonScroller.attach(recycler, nine ? IndexNineNewFragment.getFloatBtnLayout() : IndexHomeNewFragment.getFloatBtnLayout());
        // 9.9 页由外层的下拉刷新整页重新加载
        swipeLayout.setRefreshEnabled(!nine);
        swipeLayout.setOnRefreshListener(() -> load(70001));
        isPrepared = true;
    }

    @Override
    protected void loadData() {
        if (isVisible && isPrepared && !loaded) {
            load(70004);
        }
    }

    private void load(int flag) {
        LoadViews.start(flag, loading, error);
        // The nine flag is sent to the server as "1" or "0", and the category id is passed as
        // given.
        String nine = getArguments().getBoolean("nine") ? "1" : "0";
        ApiClient.send(ApiClient.create().getGoods(ApiClient.params(getContext(), "goods/list",
                "cid", getArguments().getString("cid"), "nine", nine, "page", "1")), response -> {
            if (response.getStatus() != 1) {
                // Reload from the error layout uses flag 70004, whichever flag started this
                // request.
                LoadViews.error(loading, swipeLayout, error, () -> load(70004));
                return;
            }
            loaded = true;
            LoadViews.done(loading, swipeLayout);
            adapter.setGoods(response.getData().getList(), response.getData().getTotal());
        }, throwable -> LoadViews.error(loading, swipeLayout, error, () -> load(70004)));
    }
}
