/*
 * Widgets the 9.9 navigation goods list exposes to NineGatherPresenter. The presenter sets the
 * loading text, swaps the loading, error and swipe layouts, and ties the goods recycler to the
 * floating-button layout.
 */
package com.dravira.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface NineGatherView {

    TextView getLoadingMessage();

    Activity provideActivity();

    SwipeToLoadLayout getSwipeLayout();

    RecyclerView getGoodsRecycler();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatNumLayout();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    LinearLayout getFloatToTopLayout();

    LinearLayout getNetErrorLayout();

    Button getBtnErrorReload();

    LinearLayout getLoadingLayout();
}
