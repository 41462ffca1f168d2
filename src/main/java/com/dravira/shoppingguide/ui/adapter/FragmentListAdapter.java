/*
 * Serves a fixed list of fragments to a ViewPager, with a parallel list of tab titles. Position n
 * returns the nth page and the nth title, so both lists must have the same length and order.
 */
package com.dravira.shoppingguide.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 给定页面与标题的 ViewPager 适配器
 */
public class FragmentListAdapter extends FragmentStatePagerAdapter {
    private final List<? extends Fragment> pages;
    private final List<String> titles;

    public FragmentListAdapter(FragmentManager fm, List<? extends Fragment> pages, List<String> titles) {
        super(fm);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
