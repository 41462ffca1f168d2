/*
 * Static helpers that switch a page between loading, done and network-error states by toggling
 * view visibility.
 */
package com.dravira.shoppingguide.util.ui;

import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app547417.R;

/**
 * 加载中、加载完成与网络错误（layout_net_error，可重新加载）三种状态的切换。
 * 下拉刷新（70001）由 SwipeToLoadLayout 自己显示，不再显示加载中。
 */
public class LoadViews {

    public static void start(int flag, View loading, View error) {
        // Any error view left from a previous attempt is hidden before a new load starts.
        error.setVisibility(View.GONE);
        if (flag != 70001) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    public static void done(View loading, SwipeToLoadLayout swipe) {
        loading.setVisibility(View.GONE);
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
    }

    public static void error(View loading, SwipeToLoadLayout swipe, View error, final Runnable reload) {
        // Reuses done so the spinner and refresh indicator are cleared before the error view
        // shows. swipe may be null for pages without pull-to-refresh.
        done(loading, swipe);
        error.setVisibility(View.VISIBLE);
        // The listener is set again on every error and replaces the previous one, so the latest
        // reload action is the one that runs.
        error.findViewById(R.id.btn_net_error_reload).setOnClickListener(v -> reload.run());
    }
}
