/*
 * Contract through which the screen's presenter drives the round tabs: the loading and error
 * views, the child fragment manager, the tab background and indicator, the pager and the host
 * activity. IndexDdqNewFragment implements it and passes itself to the presenter it creates.
 */
package com.dravira.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravira.shoppingguide.ui.widget.HackyViewPager;
import com.dravira.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqView {

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    Activity getHostActivity();

    FragmentManager getParentManager();

    RelativeLayout getTabBacLayout();

    RecyclerIndicatorView getRecIndicator();

    HackyViewPager getViewPager();

    LinearLayout getLinearLoading();

}
