/*
 * View contract that the home presenter drives: the host Activity and Fragment plus the home
 * page's widgets, so the presenter can fill tabs, sign and message state, the guide button, the
 * float ad and the search hint without knowing the layout.
 */
package com.dravira.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravira.shoppingguide.ui.widget.HackyViewPager;
import com.dravira.shoppingguide.ui.widget.MyGridView;
import com.dravira.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dtk.lib_view.imageview.SuperDraweeView;

public interface IndexHomeView {

    HackyViewPager getHomeViewPager();

    CustomTabLayout getHomeTabLayout();

    LinearLayout getNotSignBase();

    LinearLayout getSignBase();

    View getPickHolderView();

    View getMsgPointView();

    LinearLayout getStrategyBtn();

    LinearLayout getStrategyLayout();

    Activity getHostActivity();

    /**
     * Its child fragment manager owns the tab pages.
     */
    Fragment getHostFragment();

    MyGridView getCategoryGrid();

    LinearLayout getFloatBase();

    LinearLayout getFloatCloseView();

    SuperDraweeView getFloatContent();

    LinearLayout getErrorReloadLayout();

    RelativeLayout getSignRelativeBase();

    /**
     * Shows the recommended hot word or the default search text.
     */
    TextView getSearchRecommendView();
}
