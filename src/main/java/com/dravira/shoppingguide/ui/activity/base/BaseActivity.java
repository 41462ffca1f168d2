/*
 * Template for activities. onCreate inflates the subclass layout, binds ButterKnife fields and
 * keeps the launching intent. It then calls initPageTag, initPresenter, initViews and
 * loadGoodsIfEmpty in that order, so bound views and pageTag are ready when the presenter is
 * created.
 */
package com.dravira.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Activity 基类：填充 getLayoutId() 的布局、绑定控件、创建 Presenter，再初始化控件并加载数据。
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected Intent intent;
    /**
     * Stays empty unless a subclass overrides initPageTag.
     */
    protected String pageTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        intent = getIntent();
        initPageTag();
        initPresenter();
        initViews(savedInstanceState);
        loadGoodsIfEmpty();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        ButterKnife.unbind(this);
    }

    protected void initPageTag() {
    }

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initPresenter();

    /**
     * Hook that runs last in onCreate, after views are set up. It does nothing by default.
     */
    protected void loadGoodsIfEmpty() {
    }
}
