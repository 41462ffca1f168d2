/*
 * Drives the favorites page through CollectView. init wires the list and the manage controls,
 * requestData checks login and fetches collect/list, and deleteSelected posts the chosen ids and
 * then reloads. The managing flag, the adapter's selection and the two checkboxes are shared
 * state, and setManaging resets them together, so every successful load leaves manage mode.
 * Requests go into one CompositeDisposable, so detach can drop callbacks that would otherwise
 * reach destroyed views.
 */
package com.dravira.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * View contract that the favorites presenter drives. It hands out the host Activity and each
 * widget of the collect page, so the presenter can bind listeners, switch visibility and set texts
 * without knowing the layout.
 */
public interface CollectView {

    /**
     * Used as the Context for the layout manager, login checks and request signing.
     */
    Activity getHostActivity();

    LinearLayout getCollectManageLayout();

    TextView getCollectManageText();

    LinearLayout getInvalidBaseLayout();

    LinearLayout getInvalidCheckboxLayout();

    CheckBox getInvalidCheckBox();

    TextView getInvalidRemindText();

    TextView getInvalidBracketLeft();

    TextView getInvalidNum();

    TextView getInvalidBracketRight();

    LinearLayout getCollectAllBaseLayout();

    LinearLayout getCollectAllCheckboxLayout();

    CheckBox getCollectAllCheckBox();

    TextView getCollectAllRemindText();

    TextView getCollectAllBracketLeft();

    TextView getCollectAllNum();

    TextView getCollectAllBracketRight();

    LinearLayout getCollectDeleteLayout();

    RecyclerView getGoodsListRecycler();

    LinearLayout getLoadingLayout();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    TextView getLoadingMessageText();

    /**
     * Shown instead of the manage button while no user is logged in.
     */
    LinearLayout getNotLoginLayout();
}
