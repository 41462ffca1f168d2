/*
 * Adds a fixed gap below every item of a list.
 */
package com.dravira.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的间距（space 以 dp 计）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacePx;

    public SpaceItemDecoration(Context context, int type, int space) {
        // dp is converted to px by truncation: 5dp at density 1.5 gives 7px.
        spacePx = (int) (space * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last item also gets the gap.
        outRect.bottom = spacePx;
    }
}
