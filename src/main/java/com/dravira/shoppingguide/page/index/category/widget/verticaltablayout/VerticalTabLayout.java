/*
 * A ScrollView holding one vertical LinearLayout of tabs. setTabAdapter fills it from a
 * TabAdapter, replaces any earlier tabs and selects the first. Each tab gets its own click
 * listener, which updates the selection and then tells the OnTabSelectedListener whether the tab
 * was new or reselected. Call setTabHeight before setTabAdapter, because the height is copied into
 * each tab's layout params as the tab is added.
 */
package com.dravira.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 竖排 Tab：由 TabAdapter 提供每个 Tab，点击选中并通知 OnTabSelectedListener。
 */
public class VerticalTabLayout extends ScrollView {

    public interface TabAdapter {
        int getCount();

        BaseVerticalTabView getTab(int position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(BaseVerticalTabView tab, int position);

        void onTabReselected(BaseVerticalTabView tab, int position);
    }

    private final LinearLayout tabContainer;
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * -1 means no tab is selected; it holds that value while the tabs are rebuilt.
     */
    private int selectedPosition = -1;
    private OnTabSelectedListener listener;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int height) {
        tabHeight = height;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        listener = tabSelectedListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabContainer.removeAllViews();
        selectedPosition = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final BaseVerticalTabView tab = adapter.getTab(i);
            tab.setOnClickListener(v -> {
                // Compared before setTabSelected changes selectedPosition; otherwise every click
                // would read as a reselect.
                boolean reselected = position == selectedPosition;
                setTabSelected(position);
                if (listener != null) {
                    if (reselected) {
                        listener.onTabReselected(tab, position);
                    } else {
                        listener.onTabSelected(tab, position);
                    }
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        // Selecting here does not call the listener.
        setTabSelected(0);
    }

    public void setTabSelected(int position) {
        // Takes any position without a range check; only a child with that index, if there is one,
        // gets checked.
        selectedPosition = position;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            ((BaseVerticalTabView) tabContainer.getChildAt(i)).setChecked(i == position);
        }
    }
}
