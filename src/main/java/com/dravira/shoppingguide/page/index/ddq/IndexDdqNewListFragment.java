/*
 * Shows one round's goods as a vertical list inside the parent IndexDdqNewFragment's pager, driven
 * by an IndexDdqListPresenterImpl that reads the views through IndexDdqListView. initView reads
 * the round and page index from the arguments. initViews sets up the recycler and a touch listener
 * on the pull-to-refresh layout. loadData then either starts the first load or reports the current
 * scroll position to the presenter. Views that belong to the parent, such as the float buttons and
 * the app bar, are reached through its static getters and fields, so the parent's views must exist
 * while this page is active.
 */
package com.dravira.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.model.RushBuyRoundBean;
import com.dravira.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.dravira.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.dravira.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dravira.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.dravira.shoppingguide.util.common.LogUtil;
import com.dravira.shoppingguide.util.statistics.PageStatistics;
import com.dravira.shoppingguide.util.recycler.SpaceItemDecoration;

public class IndexDdqNewListFragment extends BaseChildFragment implements OnRefreshListener,
        OnItemClickListener, IndexDdqListView {

    /**
     * Shared by all instances: set to 1 after any page's onPause and to 0 after any page's
     * onResume, so it reflects whichever page changed state last.
     */
    public static int pageResumed = 0;

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    private LinearLayoutManager layoutManager;
    private int pageIndex;
    private String roundShow;
    private int loadFlag = 0;
    private IndexDdqListPresenter presenter;
    /**
     * Raw screen coordinates of the previous touch event, which the refresh-layout touch listener
     * uses to compute the vertical change between moves.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;
    /**
     * A non-null placeholder until initView replaces it with the round passed in the arguments.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();

    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean roundBean, int pageIndex) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", roundBean);
        // The index is stored boxed through putSerializable and read back in initView with getInt,
        // which works because the stored value is an Integer.
        args.putSerializable("page_index", pageIndex);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Unlike the parent fragment, this page binds its ButterKnife fields here, against the
        // view returned by the base class.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int adapterPosition) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated && roundBean.getRound_show() != null) {
        }
    }

    @Override
    protected void loadData() {
        // Runs only when the page is visible and prepared, and always resets the position to 1
        // first. If there is no adapter yet and an activity is attached, the presenter loads the
        // round and requests goods with code 70004. Otherwise the position is replaced by the
        // first visible item, for example 5 when the list starts at item 5.
        if (isVisible && isPrepared) {
            presenter.updatePosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                if (activity != null) {
                    presenter.initData();
                    presenter.loadGoodsList(70004);
                }
            } else {
                presenter.updatePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getRoundTitle() {
        return null;
    }

    @Override
    public String getRoundSubtitle() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getRelativeEmptyBase() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        // Delegates to the parent fragment's static field, so this returns null until the parent
        // has run initView, and again after its onDestroyView.
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return IndexDdqNewFragment.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return IndexDdqNewFragment.getLinearFloatBtnToTop();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }


    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // getArguments must hold a round under "page_obj", as newInstance sets it; a fragment
        // built any other way fails here on the null round.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    @Override
    protected void initViews() {
        // The layout manager is created here, so getLayoutManager returns null until initViews has
        // run.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));

        // isPrepared is set just before loadData so a page that is already visible loads at once;
        // the refresh listener is attached only afterwards.
        isPrepared = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);

        //=============================下拉刷新事件拦截=====
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            // Tracks vertical finger movement over the refresh layout. On a downward move while
            // the parent's app bar is collapsed, it expands the bar and disables refresh, so the
            // drag opens the header instead of refreshing. With the bar fully expanded, refresh is
            // enabled again. Example: a touch down at y=300 then a move to y=320 gives offsetY=20;
            // with verticalOffset at -150 the bar expands and refresh is turned off. Returning
            // false leaves the event to the layout's normal handling.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int x = (int) event.getRawX();
                final int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = x;
                        lastTouchY = y;
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        final int offsetY = y - lastTouchY;
                        lastTouchX = x;
                        lastTouchY = y;

                        if (offsetY > 0) {
                            // top view 是否折叠
                            if (IndexDdqNewFragment.verticalOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);//禁用刷新
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }

                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);

                    }
                    break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // roundBean is re-read from the arguments if it is null. The statistics record the round's
        // show text and a 1-based page number, so pageIndex 0 is reported as "1".
        if (isViewCreated) {
            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }
            PageStatistics.recordPageView(getContext(), "" + roundShow);
            PageStatistics.recordListView(getContext(), "" + (pageIndex + 1), "", roundShow, ""
                    + roundShow);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before the bound views are cleared.
        presenter.detach();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the goods with code 70001, while the first load in loadData
        // uses 70004.
        presenter.loadGoodsList(70001);
    }

    @Override
    public void onPause() {
        super.onPause();
        pageResumed = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        pageResumed = 0;
    }
}
