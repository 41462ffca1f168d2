/*
 * Pages a ViewPager through first-level categories and builds a fresh CategoryLevel2Fragment for
 * each position. Because getItemPosition always returns POSITION_NONE, setCategoryList makes the
 * pager drop every page and rebuild from the new list.
 */
package com.dravira.shoppingguide.page.index.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.dravira.shoppingguide.page.index.category.CategoryLevel2Fragment;
import com.dravira.shoppingguide.page.index.category.bean.CategoryLevel1;

import java.util.List;

/**
 * 每个一级分类一页二级分类
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {
    private List<CategoryLevel1> categoryList;
    private final ViewPager viewPager;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel1> categoryList, ViewPager viewPager, String from) {
        super(fm);
        this.categoryList = categoryList;
        this.viewPager = viewPager;
    }

    public void setCategoryList(List<CategoryLevel1> categories) {
        categoryList = categories;
        notifyDataSetChanged();
        // Returns to page 0 without animation, since the old position may not exist in the new
        // list.
        viewPager.setCurrentItem(0, false);
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fragment.newInstance(categoryList.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as gone on notifyDataSetChanged, which forces getItem to
        // rebuild them.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }
}
