/*
 * Builds the 9.9 page from two chained requests. The navigation list fills a four-column grid
 * whose cells open the navigation goods list. Only after that request succeeds, each level-one
 * category becomes one ViewPager page, with its title on the custom tab layout. Both requests go
 * into one CompositeDisposable so that detach can drop them together. Any non-1 status or failure
 * shows the error layout, and its reload restarts from the navigation request as a first load.
 */
package com.dravira.shoppingguide.page.index.nine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;

import com.dravira.shoppingguide.network.ApiClient;
import com.dravira.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.dravira.shoppingguide.page.index.nine.IndexNineView;
import com.dravira.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.dravira.shoppingguide.ui.adapter.FragmentListAdapter;
import com.dravira.shoppingguide.ui.adapter.ImageTextAdapter;
import com.dravira.shoppingguide.ui.fragment.GoodsPageFragment;
import com.dravira.shoppingguide.util.ui.LoadViews;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 9.9 页：顶部导航，每个一级分类一页 9.9 元及以下的商品。
 */
public class IndexNinePresenter {
    private final IndexNineView view;
    /**
     * Holds both chained requests. clear() in detach disposes them, but the container stays usable
     * for later loads.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
    }

    /** 70002：首次加载（显示加载中），70001：下拉刷新 */
    public void loadData(int flag) {
        final Activity activity = view.provideActivity();
        LoadViews.start(flag, view.getLoadingLayout(), view.getErrorLayout());
        requests.add(ApiClient.send(ApiClient.create().getNavigation(ApiClient.params(activity, "nine/navs")), navs -> {
            if (navs.getStatus() != 1) {
                showError();
                return;
            }
            // The layout manager and adapter are replaced on every successful load, so a refresh
            // rebuilds the grid from fresh data.
            view.getNavigationRecycler().setLayoutManager(new GridLayoutManager(activity, 4));
            view.getNavigationRecycler().setAdapter(new ImageTextAdapter(navs.getData(), nav -> {
                Intent intent = new Intent(activity, NineGatherGoodsListActivity.class);
                // These extras carry the clicked entry's id and name. NineGatherPresenter reads
                // "intent_tag" back from the started activity's intent as the goods tag.
                intent.putExtra("intent_tag", nav.getId());
                intent.putExtra("intent_title", nav.getName());
                activity.startActivity(intent);
            }));
            // Categories are requested only after navigation succeeds, so a navigation failure
            // stops before any pages are built.
            loadPages();
        }, throwable -> showError()));
    }

    private void loadPages() {
        requests.add(ApiClient.send(ApiClient.create().getCategories(ApiClient.params(view.provideActivity(), "list/cates")), response -> {
            if (response.getStatus() != 1) {
                showError();
                return;
            }
            LoadViews.done(view.getLoadingLayout(), view.getSwipeLayout());
            List<GoodsPageFragment> pages = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            for (CategoryLevel1 category : response.getData()) {
                pages.add(GoodsPageFragment.newInstance(category.getId(), true));
                titles.add(category.getName());
            }
            view.getViewPager().setAdapter(new FragmentListAdapter(view.getFragManager(), pages, titles));
            view.getTabLayout().setViewPager(view.getViewPager());
        }, throwable -> showError()));
    }

    private void showError() {
        // Reload always passes the first-load flag, so the loading layout shows again even when
        // the failure came from a pull refresh.
        LoadViews.error(view.getLoadingLayout(), view.getSwipeLayout(), view.getErrorLayout(), () -> loadData(70002));
    }

    /** 页面视图销毁时取消未完成的请求，回调不再碰已解绑的控件 */
    public void detach() {
        requests.clear();
    }

    public void refresh() {
        loadData(70001);
    }

    /** 推送跳转 */
    public void jumpPage(String url) {
        view.provideActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
