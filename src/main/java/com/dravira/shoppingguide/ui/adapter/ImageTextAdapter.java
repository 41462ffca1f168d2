/*
 * Draws each level-one category as a cell built in code, a square image above its name, and
 * reports taps through OnItemClickListener with the tapped item. onBindViewHolder reaches the
 * image and the label by child index 0 and 1. The order of the addView calls in onCreateViewHolder
 * must therefore stay as it is.
 */
package com.dravira.shoppingguide.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravira.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.List;

/**
 * 图片加名称的格子（二级分类、9.9 导航），点击回调 OnItemClickListener
 */
public class ImageTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(CategoryLevel1 item);
    }

    private final List<CategoryLevel1> items;
    private final OnItemClickListener listener;

    public ImageTextAdapter(List<CategoryLevel1> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts 48 density-independent pixels to pixels. For example, at density 2.0 the image
        // is 96 px and the vertical padding is 96 / 6 = 16 px.
        int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.setPadding(0, size / 6, 0, size / 6);
        SuperDraweeView image = new SuperDraweeView(parent.getContext());
        image.setBackgroundColor(Color.LTGRAY);
        cell.addView(image, new LinearLayout.LayoutParams(size, size));
        cell.addView(new TextView(parent.getContext()));
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and the cell
        // needs no extra fields.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CategoryLevel1 item = items.get(position);
        LinearLayout cell = (LinearLayout) holder.itemView;
        ((SuperDraweeView) cell.getChildAt(0)).setImageUrl(item.getImage());
        ((TextView) cell.getChildAt(1)).setText(item.getName());
        // With a null listener, cells get no click handling.
        if (listener != null) {
            cell.setOnClickListener(v -> listener.onItemClick(item));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
