/*
 * Builds its whole layout in code from the CategoryLevel1 stored in its arguments: a padded title
 * with the category name above a three-column grid of sub-categories. Create it with newInstance,
 * because onCreateView reads the category back from the Bundle and has no fallback when it is
 * missing.
 */
package com.dravira.shoppingguide.page.index.category;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravira.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.dravira.shoppingguide.ui.adapter.ImageTextAdapter;

/**
 * 二级分类页：一级分类名称，下面是其二级分类（图片、名称）的网格。
 */
public class CategoryLevel2Fragment extends Fragment {

    public static CategoryLevel2Fragment newInstance(CategoryLevel1 category) {
        Bundle args = new Bundle();
        // Arguments survive fragment re-creation, so the category goes into the Bundle, which is
        // why CategoryLevel1 is Serializable.
        args.putSerializable("category", category);
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CategoryLevel1 category = (CategoryLevel1) getArguments().getSerializable("category");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(getContext());
        title.setText(category.getName());
        // 12dp converted to pixels; e.g. at density 2 the padding is 24px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title);
        RecyclerView grid = new RecyclerView(getContext());
        // Three columns, so e.g. seven sub-categories take three rows.
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        grid.setAdapter(new ImageTextAdapter(category.getSubs(), null));
        root.addView(grid);
        return root;
    }
}
