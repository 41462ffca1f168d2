/*
 * Wires one RecyclerView to a shared floating button. attach looks up the button's two layouts and
 * two counters once, and a scroll listener then keeps them current. While the list scrolls the
 * counter layout shows; once scrolling stops the back-to-top layout shows. The button itself
 * appears only while the first visible item is past position 0.
 */
package com.dravira.shoppingguide.util.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.ui.adapter.GoodsListAdapter;

/**
 * 商品列表的悬浮按钮（layout_float_btn）：滚动时显示“当前位置/总数”，停下时显示回到顶部，点击回到顶部。
 */
public class FloatButtonScroller {

    public static void attach(RecyclerView recycler, final View floatBtn) {
        final View numLayout = floatBtn.findViewById(R.id.linear_float_btn_num);
        final View toTopLayout = floatBtn.findViewById(R.id.linear_float_btn_to_top);
        final TextView current = (TextView) floatBtn.findViewById(R.id.tv_float_btn_num_current);
        final TextView total = (TextView) floatBtn.findViewById(R.id.tv_float_btn_num_total);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                // 几个列表共用一个悬浮按钮时，点击回到最近滚动的那个列表的顶部
                floatBtn.setOnClickListener(v -> {
                    recyclerView.scrollToPosition(0);
                    floatBtn.setVisibility(View.GONE);
                });
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The cast needs a LinearLayoutManager (GridLayoutManager extends it), and the
                // line after next needs a GoodsListAdapter; other types throw ClassCastException.
                floatBtn.setVisibility(manager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
                // Shows a 1-based count: if items 0 to 9 are on screen, current reads 10.
                current.setText(String.valueOf(manager.findLastVisibleItemPosition() + 1));
                total.setText(String.valueOf(((GoodsListAdapter) recyclerView.getAdapter()).getTotal()));
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                // Both layouts switch together, so exactly one of them shows: the counter while
                // moving, back-to-top when idle.
                numLayout.setVisibility(idle ? View.GONE : View.VISIBLE);
                toTopLayout.setVisibility(idle ? View.VISIBLE : View.GONE);
            }
        });
    }
}
