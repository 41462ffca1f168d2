/*
 * Runs the home screen's category page: a search bar hinted with a hot keyword, a vertical tab
 * list of top-level categories, and a pager of second-level pages kept in step with the tabs.
 * initView inflates the layout, stores the tab layout, pager and activity in static fields and
 * calls loadData. When the pager has no adapter yet, loadData starts loadCategories. That request
 * shows a loading view and installs an empty pager adapter. On success it sizes and fills the tabs
 * and passes the list to the adapter; on failure it shows a retry view. onDestroyView disposes the
 * request and clears the views.
 */
package com.dravira.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dravira.shoppingguide.network.ApiClient;
import com.dravira.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.dravira.shoppingguide.page.index.category.adapter.CategoryTabAdapter;
import com.dravira.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.dravira.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.dravira.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.dravira.shoppingguide.page.index.category.widget.verticaltablayout.BaseVerticalTabView;
import com.dravira.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.dravira.shoppingguide.page.index.home.presenter.HomePresenter;
import com.dravira.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dravira.shoppingguide.util.common.DensityUtil;
import com.dravira.shoppingguide.util.common.LogUtil;
import com.dravira.shoppingguide.util.net.NetSettingNavigator;
import com.dravira.shoppingguide.util.navigation.SearchNavigator;
import com.dravira.shoppingguide.util.statistics.PageStatistics;
import com.dravira.shoppingguide.util.analytics.event.click.ClickEventParams;
import com.dravira.shoppingguide.util.analytics.event.click.EventTracker;
import com.dtk.lib_net.request.RequestSigner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：首页 - 分类页
 */
public class IndexCategoryPro2Fg extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener {
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Hot keyword shown as the search hint and passed to the search screen on click.
     * updateSearchHint replaces it with a fresh object on each call.
     */
    Goods_Search_Hot_New hotSearchKeyword;
    /**
     * Top container, padded in initView by the status bar height.
     */
    LinearLayout topBase;
    /** 分类请求，视图销毁时取消 */
    private Disposable categoryRequest;
    /**
     * The tab layout, pager, adapter and activity are static, so the static helpers below act on
     * whichever instance last ran initView and loadCategories; onDestroyView clears them.
     */
    static VerticalTabLayout tabLayout;
    static DummyViewPager viewPager;
    static CategoryLevel2FgAdapter adapter;
    static FragmentActivity activity;

    /**
     * 填充分类
     *
     * @param categories 超级分类数据
     */
    public static void setupCategories(List<CategoryLevel1> categories) {
        // If any category has a non-empty image, the tab column gets weights 0.3 and 0.7 instead
        // of 0.25 and 0.75. For categories A (no image) and B (image), the loop stops at B and
        // picks 0.3. The zero widths let the weights split the row. categories must be non-null,
        // and the static views must be set, which holds between initView and onDestroyView.
        boolean isShowCategoryImg = false;

        for (CategoryLevel1 categoryLevel1 : categories) {
            String topImage = categoryLevel1.getImage();
            if (!TextUtils.isEmpty(topImage)) {
                isShowCategoryImg = true;
                break;
            }
        }

        if (isShowCategoryImg) {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.3f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f));
        } else {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.75f));
        }
        // Every tab gets a fixed height of 45dp, converted to pixels.
        tabLayout.setTabHeight(DensityUtil.dpToPx(45.0));
        // create adapter
        // 分类Adapter
        CategoryTabAdapter tabAdapter = new CategoryTabAdapter(activity, categories);
        // The tab adapter is built on the static activity, so the tabs list categories in the same
        // order the pager adapter later receives them.
        tabLayout.setTabAdapter(tabAdapter);
    }

    /**
     * 是否不是返回键
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // The event is ignored; this returns true for every key code except back.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    public static IndexCategoryPro2Fg newInstance() {
        // Attaches an empty Bundle, so the arguments are non-null but carry nothing.
        Bundle args = new Bundle();
        IndexCategoryPro2Fg fragment = new IndexCategoryPro2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 搜索热词
     */
    private void updateSearchHint() {
        // 填充搜索框提示关键词
        if (tvSearch != null) {
            // Reads the hot list shared statically by HomePresenter. The list must be non-null
            // here, because size() is called on it right away.
            List<Goods_Search_Hot_New> hotList = HomePresenter.hotSearchList;

            LogUtil.info("IndexCategoryPro2Fg-hotSearchList-->" + hotList.size());

            // Starts from an empty keyword and keeps the last entry whose assign is 1. With assign
            // values [1, 0, 1], the third entry wins. If no entry matches, the fresh object's name
            // is used, and an empty name falls back to the hint 搜索.
            hotSearchKeyword = new Goods_Search_Hot_New();
            for (int i = 0; i < hotList.size(); i++) {
                if (hotList.get(i).getAssign() == 1) {
                    hotSearchKeyword = hotList.get(i);
                }
            }
            String keyword = hotSearchKeyword.getName();
            if (!TextUtils.isEmpty(keyword)) {
                tvSearch.setText(keyword);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    protected void initViews() {
        // 搜索
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a click on the category search, then opens search with a route built from
                // the same route and page name, plus the current hot keyword. It relies on the
                // static activity.
                ClickEventParams clickEventParams = new ClickEventParams();
                clickEventParams.setEventId("click");
                clickEventParams.setPageName("超级分类搜索");
                clickEventParams.setRoute("超级分类");
                clickEventParams.setType("normal");
                EventTracker.track(activity.getApplicationContext(), clickEventParams.getEventId(), clickEventParams.getPageName(),
                        clickEventParams.getRoute(), clickEventParams.getType(), clickEventParams.getExtra());
                String extra = EventTracker.buildRoute(false, clickEventParams.getRoute(), clickEventParams.getPageName());
                SearchNavigator.navigate(activity, "intent_search_from_normal_start", extra, hotSearchKeyword);
            }
        });

        // 一级Tab监听
        bindTabListeners();
        // bindTabListeners and this call both need the views from initView to be set already.
        bindNetSettingClick();
    }

    @Override
    public void onFirstVisible() {
    }


    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network-settings link in the error view opens the device's network settings.
                NetSettingNavigator.open(getActivity());
            }
        });
    }

    @Override
    protected void loadData() {
        // Both flags must be true. initView sets isPrepared and then calls this, so the load still
        // waits until isVisible is set.
        if (this.isVisible && this.isPrepared) {
            // 更新顶部搜索提示关键词
            updateSearchHint();
            try {
                // A pager that already holds an adapter means categories were requested before, so
                // revisiting the page skips the request. loadCategories sets the adapter before
                // its network call, so a pending request also counts. The catch logs any exception
                // thrown here, for example when viewPager has been cleared.
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);

        topBase = (LinearLayout) rootView.findViewById(R.id.index_category_top_base);
        // Padding by the status bar height makes the content start below the status bar.
        int statusBarsHeight = DensityUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarsHeight, 0, 0);

        // 选项卡
        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (DummyViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // These go into static fields so the static setupCategories and refreshCategoryAdapter can
        // reach them.
        activity = getActivity();

        // Marks the view prepared and tries loading at once; loadData still waits until isVisible
        // is true.
        isPrepared = true;
        loadData();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view each time the page becomes visible.
        PageStatistics.recordPageView(getContext(), "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (this.isViewCreated) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops the request's callbacks from touching views after teardown. The bound
        // fields and the shared statics are then cleared, so no destroyed view or activity stays
        // referenced.
        if (categoryRequest != null) {
            categoryRequest.dispose();
        }
        ButterKnife.unbind(this);
        tabLayout = null;
        viewPager = null;
        adapter = null;
        activity = null;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 加载分类
     */
    private void loadCategories() {
        // During loading the category area is INVISIBLE, which keeps its layout space while the
        // loading view shows.
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);
        List<CategoryLevel1> category1 = new ArrayList<>();
        // Installs an adapter over an empty list first, which marks the pager as loaded for
        // loadData. The real list arrives later through refreshCategoryAdapter. Each call,
        // including retries and onRefresh, replaces the static adapter.
        adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), category1, viewPager, "超级分类");
        viewPager.setAdapter(adapter);
        // Pages are separated by an 80dp gap drawn in white.
        viewPager.setPageMargin(DensityUtil.dpToPx(80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));
        // Hides any earlier error view before the new request starts.
        linearErrorReload.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        // Route parameter for the category list, signed together with the other parameters before
        // sending.
        params.put("r", "list/cates");
        // Network work runs on the io scheduler and results arrive on the main thread, where the
        // views are changed. The Disposable is kept so onDestroyView can cancel it; a retry
        // overwrites it with the new request.
        categoryRequest = ApiClient.create("http://mapi.guide-service.example/").getCategories(RequestSigner.sign(params, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew responseCategoryPro) {
                        LogUtil.info("IndexCategoryProFragment--call---->" + responseCategoryPro.getStatus());
                        if (responseCategoryPro != null) {
                            // On success the loading view gives way to the category area. The tabs
                            // are sized and filled, then the same list goes to the pager adapter,
                            // so each tab and page share one index.
                            List<CategoryLevel1> categories = responseCategoryPro.getData();

                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            setupCategories(categories);
                            refreshCategoryAdapter(categories);
                        } else {
                            // A null response is handled like a network failure.
                            showErrorView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any request error shows the retry view, then is logged.
                        showErrorView();
                        LogUtil.info("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    private void showErrorView() {
        // Checks the bound retry view so nothing is touched once unbind has nulled it. The retry
        // button reruns loadCategories, which hides this view again.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadCategories();
                }
            });
        }
    }

    /**
     * 绑定Tab事件
     */
    private void bindTabListeners() {
        // Tab taps move the pager and page changes select the tab, so both stay on the same index
        // from either side.
        tabLayout.setOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(BaseVerticalTabView tab, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(BaseVerticalTabView tab, int position) {

            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 刷新分类数据
     */
    public static void refreshCategoryAdapter(List<CategoryLevel1> categoryList) {
        // adapter is null before any load has started and after onDestroyView; in those cases the
        // list is dropped.
        if (adapter != null) {
            adapter.setCategoryList(categoryList);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads, unlike loadData, which skips the request when the pager
        // already has an adapter.
        loadCategories();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
