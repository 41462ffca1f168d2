/*
 * A child fragment that shows a top navigation list, a tab strip and a paged content area, and
 * leaves loading, refreshing and push jumps to IndexNinePresenter, which reaches the views through
 * the IndexNineView getters. initView inflates the layout and stores the swipe, coordinator and
 * app-bar layouts in static fields. initViews then needs those fields: it adds the tab strip, ties
 * pull-to-refresh to the app bar's offset and calls loadData. The static views are shared by every
 * instance and are nulled in onDestroyView, after the presenter is detached and ButterKnife
 * unbinds.
 */
package com.dravira.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.dravira.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dravira.shoppingguide.ui.widget.HackyViewPager;
import com.dravira.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dravira.shoppingguide.util.common.DensityUtil;
import com.dravira.shoppingguide.util.common.LogUtil;
import com.dravira.shoppingguide.util.net.NetSettingNavigator;
import com.dravira.shoppingguide.util.statistics.PageStatistics;
import com.dtk.lib_base.entity.IntentDataBean;

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, IndexNineView {

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Found inside the indicator layout that initViews inflates into indicatorBase, so ButterKnife
     * does not bind it and it stays null until initViews runs.
     */
    private CustomTabLayout tabLayout;

    /**
     * Static, so every instance of this fragment shares it; it is set in initView and reset to
     * null in onDestroyView.
     */
    public static SwipeToLoadLayout swipeLayout;
    private LinearLayout topBaseLayout;

    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Latest offset reported by appBarLayout: 0 when fully expanded and negative while it
     * collapses.
     */
    public static int verticalOffset = 0;

    /**
     * 推送跳转的Url
     */
    private String pendingUrl = "";
    /**
     * 是否有待处理的推送跳转
     */
    private boolean hasPendingJump = false;

    private IndexNinePresenter presenter;


    /**
     * True for any key except back; the event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Requires a non-null intent and a presenter already created by initPresenter. Nothing happens
     * unless the intent carries both the INTENT_FROM_TYPE string and the intentBean extra. In that
     * case the bean's url is stored as the pending jump, handed to presenter.jumpPage at once, and
     * the flag is cleared again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.debug("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);

        String from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + from_type);
        if (from_type != null && intentDataBean != null) {
            pendingUrl = intentDataBean.getUrl();
            hasPendingJump = true;
            LogUtil.debug("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + pendingUrl);
            if (hasPendingJump) {
                presenter.jumpPage(pendingUrl);
                hasPendingJump = false;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }


    /**
     * Assumes initView has already run, because swipeLayout, appBarLayout and rootView are used
     * here without null checks; the ButterKnife fields such as indicatorBase must be bound by now
     * too.
     */
    @Override
    protected void initViews() {

        // Inflated against indicatorBase but not attached, so the root gets indicatorBase's layout
        // params before addView adds it.
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);

        tabLayout.setTextSizes(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);

        swipeLayout.setOnRefreshListener(this);
        // Pull-to-refresh starts off; the offset listener below turns it on only while the app bar
        // is fully expanded.
        swipeLayout.setRefreshEnabled(false);

        // The floating-button views are looked up by id in rootView and written to static fields,
        // which the static getters at the bottom return.
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                IndexNineNewFragment.verticalOffset = verticalOffset;
                // For example, an offset of 0 (fully expanded) enables refresh, while -120 (partly
                // collapsed) disables it, so a pull only refreshes when the header is fully shown.
                if (IndexNineNewFragment.verticalOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });

        // Must be set before loadData, which does nothing while isPrepared is false.
        isPrepared = true;
        loadData();
        setNetSettingListener();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenter(this);
    }

    public void setNetSettingListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingNavigator.open(getActivity());
            }
        });
    }

    @Override
    public Activity provideActivity() {
        return activity;
    }


    /**
     * Loads only when the fragment is both visible and prepared, and only while the pager has no
     * adapter, so visibility changes after the first load fetch nothing. Any exception from the
     * presenter is logged and swallowed.
     */
    @Override
    protected void loadData() {
        if (isVisible && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * Inflates the page and assigns rootView and the three static layouts that initViews depends
     * on.
     */
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);

        topBaseLayout = (LinearLayout) rootView.findViewById(R.id.index_nine_top_base);
        int statusHeight = DensityUtil.getStatusBarHeight();
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        topBaseLayout.setPadding(0, statusHeight, 0, 0);

        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        PageStatistics.recordPageView(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public FragmentManager getFragManager() {
        return getChildFragmentManager();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    /**
     * Detaches the presenter, then unbinds, which nulls the seven bound fields. Finally it clears
     * the static view references so they no longer keep the destroyed views reachable from the
     * class.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
        ButterKnife.unbind(this);
        swipeLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtnLayout = null;
        floatNumLayout = floatToTopLayout = null;
        floatNumCurrent = floatNumTotal = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    /**
     * Called by swipeLayout on a pull, which the offset listener allows only while the app bar is
     * fully expanded.
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorContainer() {
        return indicatorBase;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }


    /**
     * Static floating-button views that every instance shares: they are set in initViews from
     * rootView and cleared in onDestroyView, so they are null outside that span.
     */
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;
    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }


    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

}
