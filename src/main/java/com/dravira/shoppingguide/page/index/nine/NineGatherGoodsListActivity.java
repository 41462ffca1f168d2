/*
 * An activity that lists goods under a title taken from its launch intent, with pull-to-refresh,
 * floating buttons and loading and network-error views. The presenter drives loading and reaches
 * these views through the NineGatherView getters. loadGoodsIfEmpty builds the adapter and does a
 * first load with 70002 only while the list has no adapter, and a pull-to-refresh reloads with
 * 70001.
 */
package com.dravira.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.page.index.nine.presenter.GoodsListPresenter;
import com.dravira.shoppingguide.page.index.nine.presenter.NineGatherPresenter;
import com.dravira.shoppingguide.ui.activity.base.BaseActivity;
import com.dravira.shoppingguide.util.net.NetSettingNavigator;
import com.dravira.shoppingguide.util.ui.ImmersiveUtil;

public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener,
        NineGatherView {

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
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
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;

    /**
     * Declared as GoodsListPresenter but created as NineGatherPresenter in initPresenter, so only
     * GoodsListPresenter's methods are called here.
     */
    private GoodsListPresenter presenter;

    /**
     * Replaced in initViews by the intent_title extra; when that extra is missing, getStringExtra
     * returns null and null replaces this text.
     */
    private String title = "Title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPageTag() {
        // For example, an intent_tag of "abc" gives "_abc", and a missing extra gives "_null"
        // through string concatenation.
        pageTag = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        title = intent.getStringExtra("intent_title");
        // swipeLayout初始化
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The activity itself is the listener, so a tap on the back area reaches onClick below and
        // finishes the activity.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);

        setNetSettingListener();
        ImmersiveUtil.setImmersiveTitleBar(NineGatherGoodsListActivity.this, ll_title_bar, true);
    }

    @Override
    public void initPresenter() {
        presenter = new NineGatherPresenter(this);
    }

    public void setNetSettingListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingNavigator.open(NineGatherGoodsListActivity.this);
            }
        });
    }

    /**
     * Does nothing once the list has an adapter. initAdapter runs before loadData so the list has
     * an adapter before the first load starts.
     */
    @Override
    protected void loadGoodsIfEmpty() {
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.initAdapter();
            presenter.loadData(70002);
        }
    }

    /**
     * Called by mSwipeToLoadLayout on a pull; it reloads with 70001 instead of the 70002 used for
     * the first load.
     */
    @Override
    public void onRefresh() {
        presenter.loadData(70001);
    }

    /**
     * Only the back area's id is handled; clicks from any other view fall through the switch and
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
        }
    }

    /**
     * These getters hand the bound views to the presenter; they return null if called before
     * binding has filled the fields.
     */
    @Override
    public TextView getLoadingMessage() {
        return tvLoadingMessage;
    }


    @Override
    public Activity provideActivity() {
        return this;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getGoodsRecycler() {
        return recyclerGoodsList;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return linearFloatBtnToTop;
    }

    @Override
    public LinearLayout getNetErrorLayout() {
        return linearErrorReload;
    }


    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

}
