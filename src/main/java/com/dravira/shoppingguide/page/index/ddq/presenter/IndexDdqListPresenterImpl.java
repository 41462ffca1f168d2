/*
 * Fills one rush-buy round's goods list. initData attaches the adapter and the floating-button
 * scroller; loadGoodsList fetches goods/list for the view's round and shows the empty layout when
 * nothing comes back. updatePosition writes a position into the floating button's counter. Pending
 * requests sit in one CompositeDisposable that detach clears.
 */
package com.dravira.shoppingguide.page.index.ddq.presenter;

import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.network.ApiClient;
import com.dravira.shoppingguide.page.index.ddq.IndexDdqListView;
import com.dravira.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dravira.shoppingguide.util.recycler.FloatButtonScroller;
import com.dravira.shoppingguide.util.ui.LoadViews;

import io.reactivex.disposables.CompositeDisposable;

public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {
    private final IndexDdqListView view;
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    private final CompositeDisposable requests = new CompositeDisposable();

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void updatePosition(int position) {
        ((TextView) view.getRelativeFloatBtn().findViewById(R.id.tv_float_btn_num_current)).setText(String.valueOf(position));
    }

    @Override
    public void initData() {
        view.getRecyclerGoodsList().setAdapter(adapter);
        FloatButtonScroller.attach(view.getRecyclerGoodsList(), view.getRelativeFloatBtn());
    }

    @Override
    public void loadGoodsList(final int flag) {
        LoadViews.start(flag, view.getLinearLoading(), view.getLinearErrorReload());
        // Only page 1 is requested; the round id comes from the view's round bean.
        requests.add(ApiClient.send(ApiClient.create().getGoods(ApiClient.params(view.getHostActivity(), "goods/list",
                "round", view.getRoundBean().getId(), "page", "1")), response -> {
            if (response.getStatus() != 1) {
                showError();
                return;
            }
            LoadViews.done(view.getLinearLoading(), view.getSwipeToLoadLayout());
            // setGoods gets the server's total, which can exceed the length of this single page.
            adapter.setGoods(response.getData().getList(), response.getData().getTotal());
            // Reads the adapter count after setGoods, so the empty layout matches what the list
            // now shows.
            view.getRelativeEmptyBase().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }, throwable -> showError()));
    }

    @Override
    public void detach() {
        requests.clear();
    }

    private void showError() {
        // Reload uses 70004, the in-page first load, whatever flag failed.
        LoadViews.error(view.getLinearLoading(), view.getSwipeToLoadLayout(), view.getLinearErrorReload(), () -> loadGoodsList(70004));
    }
}
