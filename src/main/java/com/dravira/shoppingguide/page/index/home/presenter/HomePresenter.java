/*
 * Drives the home tab through IndexHomeView. refreshTabs builds a pager of GoodsPageFragment
 * pages, one featured page plus one per category, and the other loaders fill the search hint,
 * guide button, float ad, sign state and unread dot. The pages and titles lists are shared: the
 * pager adapter and the category grid both hold them, so the grid shows whatever titles contain.
 * hotSearchList is static and loadPromotion replaces it whole. Every request goes into one
 * CompositeDisposable for detach, except the attribution report.
 */
package com.dravira.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dravira.shoppingguide.network.ApiClient;
import com.dravira.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.dravira.shoppingguide.page.index.home.IndexHomeView;
import com.dravira.shoppingguide.ui.adapter.FragmentListAdapter;
import com.dravira.shoppingguide.ui.fragment.GoodsPageFragment;
import com.dravira.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dravira.shoppingguide.util.common.LogUtil;
import com.dravira.shoppingguide.util.common.LoginHelper;
import com.dravira.shoppingguide.util.navigation.SearchNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 首页：Tab 与商品页、搜索推荐词、攻略、悬浮广告、分类 pop、签到与消息状态。
 */
public class HomePresenter {
    /** 搜索热词，首页加载后供分类页等使用 */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeView view;
    /**
     * These list objects are reused across refreshes; clearing and refilling keeps the references
     * held by adapters pointing at current data.
     */
    private final List<GoodsPageFragment> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Set before the request and reset on failure, so a later call can retry a failed report.
     */
    private boolean attributionReported;
    private final CompositeDisposable requests = new CompositeDisposable();

    public HomePresenter(IndexHomeView view) {
        this.view = view;
    }

    private Activity activity() {
        return view.getHostActivity();
    }

    /** Tab：“精选”加一级分类，每个 Tab 一页商品 */
    public void refreshTabs() {
        // A status other than 1, or a network error, shows the reload layout, whose button repeats
        // this call.
        requests.add(ApiClient.send(ApiClient.create().getCategories(ApiClient.params(activity(), "list/cates")), response -> {
            if (response.getStatus() != 1) {
                showError();
                return;
            }
            view.getErrorReloadLayout().setVisibility(View.GONE);
            pages.clear();
            titles.clear();
            titles.add("精选");
            // Empty id for the featured page; e.g. three categories give four tabs, the featured
            // title first and then the three names.
            pages.add(GoodsPageFragment.newInstance("", false));
            for (CategoryLevel1 category : response.getData()) {
                titles.add(category.getName());
                pages.add(GoodsPageFragment.newInstance(category.getId(), false));
            }
            // Each successful refresh makes a new adapter on the host fragment's child manager, so
            // the pages live inside that fragment.
            view.getHomeViewPager().setAdapter(new FragmentListAdapter(view.getHostFragment().getChildFragmentManager(), pages, titles));
            view.getHomeTabLayout().setViewPager(view.getHomeViewPager());
        }, throwable -> showError()));
    }

    private void showError() {
        LinearLayout error = view.getErrorReloadLayout();
        error.setVisibility(View.VISIBLE);
        // The listener is set each time the error shows; setting it again replaces the old one.
        error.findViewById(R.id.btn_net_error_reload).setOnClickListener(v -> refreshTabs());
    }

    public BaseChildFragment getChildFragment(int position) {
        // A plain list index: 0 is the featured page, and positions are valid only after
        // refreshTabs has filled the list.
        return pages.get(position);
    }

    /** 分类 pop 的格子：与 Tab 相同 */
    public void loadCategories() {
        // ArrayAdapter wraps the titles list itself, so the grid shows what refreshTabs last put
        // there.
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(activity(), android.R.layout.simple_list_item_1, titles));
    }

    /** 最后一个 assign 为 1 的热词，没有时为空词 */
    private static Goods_Search_Hot_New recommendKeyword() {
        // Starts as a blank word, so callers always get an object whose name is null when no word
        // has assign 1; e.g. assigns 0, 1, 1 pick the third word.
        Goods_Search_Hot_New keyword = new Goods_Search_Hot_New();
        for (Goods_Search_Hot_New hot : hotSearchList) {
            if (hot.getAssign() == 1) {
                keyword = hot;
            }
        }
        return keyword;
    }

    public void loadPromotion() {
        requests.add(ApiClient.send(ApiClient.create().getHotWords(ApiClient.params(activity(), "search/hot")), response -> {
            if (response.getStatus() == 1) {
                // Replaces the shared list whole, so openSearch and other readers see the new
                // words.
                hotSearchList = response.getData();
                String name = recommendKeyword().getName();
                // Falls back to the default search text when no word is recommended.
                view.getSearchRecommendView().setText(TextUtils.isEmpty(name) ? "搜索" : name);
            }
        }, throwable -> LogUtil.error("HomePresenter-loadPromotion-->" + throwable)));
    }

    public void openSearch() {
        SearchNavigator.navigate(activity(), "intent_search_from_normal_start", "首页", recommendKeyword());
    }

    /** 攻略按钮 */
    public void loadGuide() {
        requests.add(ApiClient.send(ApiClient.create().getInfo(ApiClient.params(activity(), "index/guide")), response -> {
            // A failed status gives a null url, which TextUtils.isEmpty treats as empty, so the
            // guide button stays as it was.
            final String url = response.getStatus() == 1 ? response.getData().get("url") : null;
            if (!TextUtils.isEmpty(url)) {
                view.getStrategyLayout().setVisibility(View.VISIBLE);
                view.getStrategyBtn().setOnClickListener(v -> openUrl(url));
            }
        }, throwable -> LogUtil.error("HomePresenter-loadGuide-->" + throwable)));
    }

    /** 悬浮广告 */
    public void loadFloatMenu() {
        requests.add(ApiClient.send(ApiClient.create().getInfo(ApiClient.params(activity(), "index/float")), response -> {
            // Skipped unless the status is 1 and an image URL is present.
            if (response.getStatus() != 1 || TextUtils.isEmpty(response.getData().get("image"))) {
                return;
            }
            final Map<String, String> ad = response.getData();
            view.getFloatBase().setVisibility(View.VISIBLE);
            view.getFloatContent().setImageUrl(ad.get("image"));
            view.getFloatContent().setOnClickListener(v -> openUrl(ad.get("url")));
            // Closing only hides the float base; it comes back on the next successful
            // loadFloatMenu.
            view.getFloatCloseView().setOnClickListener(v -> view.getFloatBase().setVisibility(View.GONE));
        }, throwable -> LogUtil.error("HomePresenter-loadFloatMenu-->" + throwable)));
    }

    public void openUrl(String url) {
        // ACTION_VIEW lets the system choose the app that opens the URL.
        activity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** 安装归因，只上报一次 */
    public void reportAttribution() {
        if (attributionReported) {
            return;
        }
        attributionReported = true;
        // Not added to requests, so detach does not cancel it; its callbacks only log or reset the
        // flag and touch no views.
        ApiClient.send(ApiClient.create().getInfo(ApiClient.params(activity(), "stat/report", "event", "attribution")),
                response -> LogUtil.debug("HomePresenter-reportAttribution-->" + response.getStatus()),
                throwable -> attributionReported = false);
    }

    /** 签到按钮（已签到时播放 gif）与未读消息提示点 */
    public void refreshSignState() {
        // A logged-out user sees the not-signed button and no message dot, and no request is sent.
        if (!LoginHelper.isLoggedIn(activity())) {
            showSigned(false);
            view.getMsgPointView().setVisibility(View.GONE);
            return;
        }
        // Both requests use the same token and run independently.
        String token = LoginHelper.getToken(activity());
        requests.add(ApiClient.send(ApiClient.create().getInfo(ApiClient.params(activity(), "user/sign_state", "token", token)), response -> {
            if (response.getStatus() == 1) {
                showSigned("1".equals(response.getData().get("signed")));
            }
        }, throwable -> LogUtil.error("HomePresenter-signState-->" + throwable)));
        requests.add(ApiClient.send(ApiClient.create().getMessages(ApiClient.params(activity(), "msg/list", "token", token)), response -> {
            boolean unread = false;
            if (response.getStatus() == 1) {
                for (Map<String, String> message : response.getData()) {
                    // One message whose read value is "0" is enough; e.g. reads 1, 0, 1 turn the
                    // dot on.
                    unread |= "0".equals(message.get("read"));
                }
            }
            // On a failed status the dot is hidden; on a network error it keeps its last state.
            view.getMsgPointView().setVisibility(unread ? View.VISIBLE : View.GONE);
        }, throwable -> LogUtil.error("HomePresenter-msg-->" + throwable)));
    }

    private GifView signGif() {
        // Looked up inside the sign base each time it is needed.
        return (GifView) view.getSignBase().findViewById(R.id.gf_index_home_sign_pic);
    }

    private void showSigned(boolean signed) {
        view.getSignBase().setVisibility(signed ? View.VISIBLE : View.GONE);
        view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
        if (signed) {
            // The gif plays only while the signed state is shown.
            signGif().play();
        } else {
            signGif().pause();
        }
    }

    public void stopSignAnimation() {
        signGif().pause();
    }

    /** 页面视图销毁时取消未完成的请求，回调不再碰已解绑的控件 */
    public void detach() {
        // clear keeps the container reusable, so the loaders can add new requests after detach.
        requests.clear();
    }
}
