/*
 * Hosts a tabbed screen of round pages: an app bar with a tab indicator above a view pager, plus
 * loading and network-error views, all handed to an IndexDdqFragmentPresenter through
 * IndexDdqView. initView inflates the layout and stores the float buttons, coordinator and app bar
 * in static fields. initViews then tracks the app bar offset and calls loadData, which asks the
 * presenter to fill the pager once. The statics let the child IndexDdqNewListFragment pages reach
 * these shared views and the current offset, and onDestroyView clears them.
 */
package com.dravira.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.page.index.ddq.presenter.IndexDdqFragmentPresenter;
import com.dravira.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.dravira.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dravira.shoppingguide.ui.widget.HackyViewPager;
import com.dravira.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.dravira.shoppingguide.util.common.LogUtil;
import com.dravira.shoppingguide.util.statistics.PageStatistics;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqView {

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Static so list pages can fetch them through the static getters without a reference to this
     * fragment. They hold the views of the most recently inflated instance and are null before
     * initView and after onDestroyView.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;

    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    private IndexDdqPresenter presenter;

    /**
     * Holds the latest app bar offset, set by the listener in initViews. It is 0 when the bar is
     * fully expanded and goes negative as the bar collapses, for example -120 after 120 px have
     * scrolled away. List pages read it to decide whether a downward drag should first expand the
     * bar.
     */
    public static int verticalOffset = 0;

    /**
     * Returns true for every key code except back; the event argument is not consulted.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return (keyCode != KeyEvent.KEYCODE_BACK);
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * The tag string is stored in the arguments under the key "tag".
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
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
        // appBarLayout is assigned in initView, so initView must run before this method or this
        // call throws.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int offset) {
                verticalOffset = offset;
            }
        });

        // Marking the fragment prepared just before loadData lets the first load start as soon as
        // the views exist, provided the page is also visible.
        isPrepared = true;
        loadData();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqFragmentPresenter(this);
    }


    @Override
    protected void loadData() {
        // Loads only when the fragment is both visible and prepared, and only while the pager has
        // no adapter, so initData runs once per created view. Any exception it throws is logged,
        // not rethrown.
        if (isVisible && isPrepared) {
            try {
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.initData();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Apart from the ButterKnife fields, these views are looked up by hand and stored
        // statically for the child pages.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view with an empty page name each time this fragment becomes visible.
        PageStatistics.recordPageView(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached and the static views are nulled so neither keeps this
        // destroyed hierarchy alive. After this, the list pages' float-button and app bar getters
        // return null.
        presenter.detach();
        ButterKnife.unbind(this);
        relativeFloatBtn = null;
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public FragmentManager getParentManager() {
        // Returns the child fragment manager, so any fragments the presenter adds through it are
        // nested inside this fragment.
        return getChildFragmentManager();
    }

    @Override
    public RelativeLayout getTabBacLayout() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }


}
