/*
 * Horizontal strip of round titles kept in step with a ViewPager. setup must run before the strip
 * is used: it stores the titles and pager, copies the pager's current item into selected, installs
 * the adapter and registers a page listener. A page change updates selected, rebinds every title
 * and scrolls the strip to it. Clicking a title sets the pager's page, which returns through the
 * same listener.
 */
package com.dravira.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 咚咚抢场次指示器：横向排列场次标题，与 ViewPager 联动。
 */
public class RecyclerIndicatorView extends RecyclerView {
    private List<String> titles;
    private ViewPager viewPager;
    /**
     * Index of the highlighted title. It mirrors the pager's current item, and onBindViewHolder
     * reads it to choose the larger white style.
     */
    private int selected;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    public int getSelected() {
        return selected;
    }

    public void setup(List<String> roundTitles, ViewPager pager) {
        titles = roundTitles;
        viewPager = pager;
        selected = pager.getCurrentItem();
        setAdapter(new TitleAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                // A full rebind is used because both the previously selected item and the new one
                // need restyling.
                getAdapter().notifyDataSetChanged();
                smoothScrollToPosition(position);
            }
        });
    }

    private class TitleAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView title = new TextView(parent.getContext());
            // 16dp converted to pixels and truncated: at density 2.0 this gives 32px left and
            // right and 16px top and bottom.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            title.setPadding(padding, padding / 2, padding, padding / 2);
            title.setGravity(Gravity.CENTER);
            return new ViewHolder(title) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            TextView title = (TextView) holder.itemView;
            // Titles are indexed by adapter position, so the list needs one entry per pager page
            // for a click to open the matching page.
            title.setText(titles.get(position));
            title.setTextColor(position == selected ? Color.WHITE : Color.parseColor("#FFD0D0"));
            title.setTextSize(position == selected ? 16 : 14);
            title.setOnClickListener(v -> viewPager.setCurrentItem(position));
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }
}
