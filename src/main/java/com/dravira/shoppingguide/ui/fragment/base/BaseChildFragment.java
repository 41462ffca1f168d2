/*
 * Merges three visibility signals into one isVisible flag: resume and pause, setUserVisibleHint
 * from a ViewPager, and onHiddenChanged from show/hide. Every change goes through
 * changeVisibility. Subclasses build the view in initView, which must assign rootView before
 * ButterKnife binds it; initPresenter and initViews then run each time a view is created. On
 * becoming visible, onFirstVisible fires once per instance and onVisible fires every time;
 * onVisible calls loadData by default. Becoming invisible calls onInvisible.
 */
package com.dravira.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 懒加载的 Fragment 基类：首页各 Tab（show/hide）与 ViewPager 中的页面（setUserVisibleHint）共用。
 */
public abstract class BaseChildFragment extends Fragment {

    /**
     * Static, so it is shared by all instances of every subclass and holds the activity from the
     * most recent onAttach.
     */
    protected static Activity activity;
    protected View rootView;
    /** 页面是否对用户可见 */
    protected boolean isVisible;
    /** 视图是否已初始化完毕 */
    protected boolean isPrepared;
    /** 视图是否已创建 */
    protected boolean isViewCreated;
    /**
     * Cleared the first time changeVisibility(true) runs and never set back, so a recreated view
     * does not make onFirstVisible fire again.
     */
    private boolean isFirstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initPresenter();
        initViews();
        isViewCreated = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks are needed. A ViewPager page that is not current has a false hint, and a
        // hidden tab is resumed along with its activity, so neither counts as visible.
        if (getUserVisibleHint() && !isHidden()) {
            changeVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisible) {
            changeVisibility(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the hint is only stored, and onResume picks it up. The inequality stops a
        // repeated hint from firing onVisible twice.
        if (isResumed() && isVisibleToUser != isVisible) {
            changeVisibility(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden == isVisible means the flag disagrees with the new state (hidden=true while
        // isVisible=true), so it flips. A matching pair does nothing.
        if (isResumed() && hidden == isVisible) {
            changeVisibility(!hidden);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isPrepared = false;
    }

    private void changeVisibility(boolean visible) {
        isVisible = visible;
        if (!visible) {
            onInvisible();
            return;
        }
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstVisible();
        }
        onVisible();
    }

    /** 填充布局，给 rootView 赋值 */
    protected abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** ButterKnife 绑定之后初始化控件 */
    protected void initViews() {
    }

    public void initPresenter() {
    }

    /** 懒加载 */
    protected void loadData() {
    }

    /** 首页转发的推送 Intent */
    public void onNewIntent(Intent intent) {
    }

    protected void onFirstVisible() {
    }

    protected void onVisible() {
        loadData();
    }

    protected void onInvisible() {
    }
}
