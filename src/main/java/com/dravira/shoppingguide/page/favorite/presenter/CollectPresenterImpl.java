package com.dravira.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.dravira.shoppingguide.model.GoodsBean;
import com.dravira.shoppingguide.network.ApiClient;
import com.dravira.shoppingguide.page.favorite.CollectView;
import com.dravira.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dravira.shoppingguide.util.common.LoginHelper;
import com.dravira.shoppingguide.util.ui.LoadViews;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 我的收藏：未登录时提示登录；登录后列出收藏（失效商品标出），管理时可全选、选失效商品并删除。
 */
public class CollectPresenterImpl implements CollectPresenter {
    private final CollectView view;
    /**
     * One adapter for the presenter's lifetime; each load replaces its goods, not the adapter.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    /**
     * True while in manage mode; the manage button flips it.
     */
    private boolean managing;
    private final CompositeDisposable requests = new CompositeDisposable();

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    private Activity activity() {
        return view.getHostActivity();
    }

    @Override
    public void init() {
        view.getGoodsListRecycler().setLayoutManager(new LinearLayoutManager(activity()));
        view.getGoodsListRecycler().setAdapter(adapter);
        view.getCollectManageLayout().setOnClickListener(v -> setManaging(!managing));
        // The second argument is false for the select-all box and true for the invalid-goods box.
        view.getCollectAllCheckBox().setOnCheckedChangeListener((box, checked) -> adapter.select(checked, false));
        view.getInvalidCheckBox().setOnCheckedChangeListener((box, checked) -> adapter.select(checked, true));
        view.getCollectDeleteLayout().setOnClickListener(v -> deleteSelected());
        // Starts outside manage mode, so the selection bars stay hidden until the user asks for
        // them.
        setManaging(false);
    }

    private void setManaging(boolean isManaging) {
        managing = isManaging;
        // A box that was checked fires its listener when unchecked, which clears that selection in
        // the adapter before setSelecting runs.
        view.getCollectAllCheckBox().setChecked(false);
        view.getInvalidCheckBox().setChecked(false);
        adapter.setSelecting(isManaging);
        view.getCollectManageText().setText(isManaging ? "完成" : "管理");
        int visibility = isManaging ? View.VISIBLE : View.GONE;
        view.getCollectAllBaseLayout().setVisibility(visibility);
        view.getInvalidBaseLayout().setVisibility(visibility);
        view.getCollectDeleteLayout().setVisibility(visibility);
    }

    @Override
    public void requestData(int flag) {
        // Login is checked on every request, so logging in or out changes the prompt on the next
        // refresh.
        boolean loggedIn = LoginHelper.isLoggedIn(activity());
        view.getNotLoginLayout().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        view.getCollectManageLayout().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (!loggedIn) {
            // Stops any pull-to-refresh spinner, since no request will come back to stop it.
            view.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        view.getLoadingMessageText().setText("正在加载...");
        LoadViews.start(flag, view.getLoadingLayout(), view.getErrorReloadLayout());
        requests.add(ApiClient.send(ApiClient.create().getCollects(ApiClient.params(activity(), "collect/list",
                "token", LoginHelper.getToken(activity()))), response -> {
            // Any status other than 1 is handled like a network failure and offers a reload.
            if (response.getStatus() != 1) {
                showError();
                return;
            }
            LoadViews.done(view.getLoadingLayout(), view.getSwipeToLoadLayout());
            // Counts goods whose valid flag is false; e.g. five goods with two invalid show 5 and
            // 2 in the counters.
            int invalid = 0;
            for (GoodsBean goods : response.getData()) {
                invalid += goods.isValid() ? 0 : 1;
            }
            // The list size also serves as the total, because collect/list returns a bare list
            // with no count.
            adapter.setGoods(response.getData(), response.getData().size());
            // Leaving manage mode after each load drops any selection that pointed at the old
            // list.
            setManaging(false);
            view.getCollectAllNum().setText(String.valueOf(response.getData().size()));
            view.getInvalidNum().setText(String.valueOf(invalid));
        }, throwable -> showError()));
    }

    @Override
    public void detach() {
        // clear disposes pending requests but keeps the container usable, so requestData still
        // works if the view comes back.
        requests.clear();
    }

    private void showError() {
        // The reload action always asks for a first load (70002), whatever flag failed.
        LoadViews.error(view.getLoadingLayout(), view.getSwipeToLoadLayout(), view.getErrorReloadLayout(), () -> requestData(70002));
    }

    private void deleteSelected() {
        // With an empty selection nothing is sent, so an empty ids field never reaches the server.
        if (adapter.getSelectedIds().isEmpty()) {
            return;
        }
        // Selected ids are joined with commas, e.g. ids 3 and 8 become "3,8"; any reply triggers a
        // first-load refresh.
        requests.add(ApiClient.send(ApiClient.create().getInfo(ApiClient.params(activity(), "collect/delete",
                "token", LoginHelper.getToken(activity()), "ids", TextUtils.join(",", adapter.getSelectedIds()))),
                response -> requestData(70002), throwable -> showError()));
    }
}
