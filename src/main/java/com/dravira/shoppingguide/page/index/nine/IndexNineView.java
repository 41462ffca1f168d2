/*
 * Contract between the 9.9 page's presenter and its host. The presenter pulls the host's activity,
 * fragment manager and widgets through these getters and fills them itself, so the host only has
 * to expose views it has already inflated.
 */
package com.dravira.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dravira.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexNineView {

    ViewPager getViewPager();

    Activity provideActivity();

    FragmentManager getFragManager();

    SwipeToLoadLayout getSwipeLayout();

    RecyclerView getNavigationRecycler();

    AppBarLayout getAppBarLayout();

    FrameLayout getIndicatorContainer();

    CustomTabLayout getTabLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    Button getErrorReloadButton();
}
