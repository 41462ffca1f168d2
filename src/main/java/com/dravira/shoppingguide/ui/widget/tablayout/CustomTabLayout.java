/*
 * Scrollable row of text tabs built from a ViewPager's adapter. setViewPager rebuilds the strip
 * with one tab per page, titled from getPageTitle, then registers a page listener and applies the
 * current page. selectTab is where all styling happens: it recolors and resizes every tab, then
 * scrolls so the chosen tab's left edge, shifted by scrollOffset, sits at the start of the
 * viewport. setTextSizes and setScrollOffset only store values, so call them before setViewPager
 * if the first selection should use them.
 */
package com.dravira.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app547417.R;

/**
 * 与 ViewPager 联动的文字 Tab：每页一个标题，点击切换页面；选中的 Tab 为白色，滚动到 scrollOffset 处。
 */
public class CustomTabLayout extends HorizontalScrollView {
    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    /**
     * Sizes are in sp. Both default to 14, so selected and normal tabs differ only by color until
     * setTextSizes is called.
     */
    private float selectedTextSize = 14f;
    private float normalTextSize = 14f;
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextSizes(float selectedSize, float normalSize) {
        selectedTextSize = selectedSize;
        normalTextSize = normalSize;
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Clearing first lets setViewPager run again without leaving the old tabs in the strip.
        tabStrip.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setTextColor(getResources().getColor(i == position ? R.color.color_white : R.color.color_white_70));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? selectedTextSize : normalTextSize);
        }
        View selected = tabStrip.getChildAt(position);
        if (selected != null) {
            // The target is clamped at 0: with scrollOffset -100 and a tab whose left edge is 60,
            // the target would be -40, so it scrolls to 0.
            smoothScrollTo(Math.max(0, selected.getLeft() + scrollOffset), 0);
        }
    }
}
