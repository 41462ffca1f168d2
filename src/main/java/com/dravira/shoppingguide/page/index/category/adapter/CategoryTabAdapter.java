/*
 * Turns a list of first-level categories into tabs for VerticalTabLayout, one CategoryTabView per
 * category, in list order.
 */
package com.dravira.shoppingguide.page.index.category.adapter;

import android.content.Context;

import com.dravira.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.dravira.shoppingguide.page.index.category.widget.verticaltablayout.BaseVerticalTabView;
import com.dravira.shoppingguide.page.index.category.widget.verticaltablayout.CategoryTabView;
import com.dravira.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * 一级分类 Tab 适配器
 */
public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {
    private final Context context;
    /**
     * Kept by reference, so later changes to the list show up in getCount.
     */
    private final List<CategoryLevel1> categories;

    public CategoryTabAdapter(Context context, List<CategoryLevel1> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public BaseVerticalTabView getTab(int position) {
        // Makes a new view on each call; VerticalTabLayout asks once per position whenever an
        // adapter is set.
        return new CategoryTabView(context, categories.get(position));
    }
}
