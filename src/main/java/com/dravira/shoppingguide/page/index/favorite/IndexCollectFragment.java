/*
 * Hosts the collection list screen and hands all data work to a CollectPresenter. initView
 * inflates the layout and pads its top bar by the status-bar height, onCreateView binds the
 * annotated fields, and the CollectView getters then pass those views to the presenter. Data is
 * requested through requestData: code 70002 once in initViews, and code 70001 on each
 * pull-to-refresh and each visible pass once the view exists. The first visible pass also sends a
 * logged-out user to the login screen. onDestroyView detaches the presenter before the view fields
 * are cleared.
 */
package com.dravira.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.page.favorite.CollectView;
import com.dravira.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.dravira.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.dravira.shoppingguide.page.personal.login.UserLoginActivity;
import com.dravira.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dravira.shoppingguide.util.common.DensityUtil;
import com.dravira.shoppingguide.util.common.LogUtil;
import com.dravira.shoppingguide.util.common.LoginHelper;
import com.dravira.shoppingguide.util.statistics.PageStatistics;
import core.tracking.helper.TrackingHelper;

/**
 * 描述：我的收藏
 */

public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener
        , CollectView, OnRefreshListener {

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    protected TrackingHelper pageLoader;
    /**
     * Starts as "Title", but initViews replaces it with an empty string before showing it, so the
     * header text ends up blank.
     */
    private String title = "Title";
    private CollectPresenter presenter;
    /**
     * Once set to true it stays true for the life of this fragment instance, which limits
     * redirectToLoginIfNeeded to a single check however often the fragment becomes visible.
     */
    private boolean loginChecked = false;

    /**
     * Looked up directly from rootView with findViewById inside initView, not bound through
     * ButterKnife like the fields above.
     */
    private LinearLayout topBase;

    /**
     * Stores the given tag in the arguments bundle under the key "tag", so it stays with the
     * fragment when the framework recreates it from its arguments.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null while the fragment is not attached to an activity, as getActivity does, so
     * callers must handle null after detach.
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * This getter and the ones after it implement CollectView by returning bound fields unchanged;
     * each returns null before onCreateView binds the views and after onDestroyView unbinds them.
     */
    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getInvalidCheckboxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getInvalidBracketLeft() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getInvalidBracketRight() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getCollectAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getCollectAllCheckboxLayout() {
        return linear_all_cbx;
    }

    @Override
    public CheckBox getCollectAllCheckBox() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getCollectAllRemindText() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getCollectAllBracketLeft() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getCollectAllBracketRight() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public RecyclerView getGoodsListRecycler() {
        return recyclerGoodsList;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Pull-to-refresh callback, registered on the SwipeToLoadLayout in initViews; it requests code
     * 70001, the same code onVisible uses.
     */
    @Override
    public void onRefresh() {
        presenter.requestData(70001);
    }

    /**
     * Needs the bound views and a presenter, so onCreateView must already have bound the fields
     * and initPresenter must already have run; otherwise the first setter or presenter call throws
     * a NullPointerException.
     */
    @Override
    protected void initViews() {
        isPrepared = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);
        btn_to_login.setOnClickListener(this);
        title = "";
        tvGoodsListTitle.setText(title);
        presenter.init();

        // The first request uses code 70002, unlike the 70001 used by refresh and onVisible, and
        // only this method issues it, right after presenter.init.
        presenter.requestData(70002);
        loadData();
    }

    /**
     * Creates the presenter with this fragment as its CollectView and replaces any earlier one;
     * onDestroyView detaches whichever instance is current.
     */
    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    @Override
    protected void loadData() {
        try {
            if (isVisible && isPrepared) {
                isVisible = true;
            }

        } catch (Exception e) {
            LogUtil.error("IndexFragments-error-->" + e.toString());
        }
    }

    /**
     * Inflates the layout into rootView without attaching it to container, then gives the top bar
     * top padding equal to the status-bar height and no other padding. For example, a status bar
     * of 72 px gives 72 px of top padding, which pushes the header below it.
     */
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        pageLoader = new TrackingHelper();

        topBase = (LinearLayout) rootView.findViewById(R.id.index_collect_top_base);
        int statusH = DensityUtil.getStatusBarHeight();
        topBase.setPadding(0, statusH, 0, 0);
    }

    /**
     * In the shown code only btn_to_login gets this listener, so the default branch does nothing.
     * A tap opens the login screen every time, unlike the one-time redirect done on the first
     * visible pass.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_login:
                startActivity(new Intent(getActivity(), UserLoginActivity.class));
                break;
            default:

                break;
        }
    }

    /**
     * Does its work only once the view exists: it requests code 70001, runs the one-time login
     * check and records a page view with an empty page name.
     */
    @Override
    protected void onVisible() {
        super.onVisible();

        if (isViewCreated) {
            presenter.requestData(70001);
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            redirectToLoginIfNeeded();
            PageStatistics.recordPageView(getContext(), "");
        }
    }

    /**
     * 如果未登录，那么要强制登录。
     */
    private void redirectToLoginIfNeeded() {
        // Both branches set loginChecked, so the first visible pass decides the outcome. Logged
        // out on that pass: login opens and the flag is set. On a second pass, even if still
        // logged out, nothing happens here.
        if (!loginChecked) {
            if (!LoginHelper.isLoggedIn(getContext())) { // 未登录
                Intent it = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(it);
                loginChecked = true;
            } else { // 已登录
                loginChecked = true;
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isViewCreated) {
        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    /**
     * The presenter is detached while the bound fields still hold their views; ButterKnife.unbind
     * then nulls them, after which every CollectView getter returns null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
        ButterKnife.unbind(this);
    }
}
