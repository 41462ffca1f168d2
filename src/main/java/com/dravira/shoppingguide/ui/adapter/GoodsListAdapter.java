/*
 * Shows goods rows with image, title, price and original price, marks goods that are not valid,
 * and shows a checkbox only in selecting mode. Selection is a set of goods ids rather than
 * positions, so it survives row recycling. Replacing the list or toggling selecting mode empties
 * it. Callers read the current list, the server total and the selected ids back through the
 * getters.
 */
package com.dravira.shoppingguide.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.model.GoodsBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 商品列表：图片、标题、券后价与原价；失效商品标出；选择模式下可勾选（我的收藏）。
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsHolder> {
    private List<GoodsBean> goods = new ArrayList<>();
    /**
     * The total count supplied with the list, kept separately from goods.size().
     */
    private int total;
    private boolean selecting;
    private final Set<String> selectedIds = new HashSet<>();

    public void setGoods(List<GoodsBean> list, int totalCount) {
        // The caller's list is kept by reference, not copied.
        goods = list;
        total = totalCount;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public int getTotal() {
        return total;
    }

    public void setSelecting(boolean isSelecting) {
        selecting = isSelecting;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, so changes the caller makes show in the checkboxes at the next bind.
     */
    public Set<String> getSelectedIds() {
        return selectedIds;
    }

    /** 勾选（或取消）全部商品，onlyInvalid 时只限失效商品 */
    public void select(boolean checked, boolean onlyInvalid) {
        for (GoodsBean bean : goods) {
            // With onlyInvalid, valid goods are skipped entirely. So select(false, true) unticks
            // invalid goods and leaves ticks on valid goods as they were.
            if (!onlyInvalid || !bean.isValid()) {
                if (checked) {
                    selectedIds.add(bean.getId());
                } else {
                    selectedIds.remove(bean.getId());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        final GoodsBean bean = goods.get(position);
        holder.image.setImageUrl(bean.getImage());
        holder.title.setText(bean.getTitle());
        // Both prices use two decimals, for example 9.9 and 19 become 9.90 and 19.00.
        holder.price.setText(String.format(Locale.CHINA, "¥%.2f  原价¥%.2f", bean.getPrice(), bean.getOriginal_price()));
        holder.invalid.setVisibility(bean.isValid() ? View.GONE : View.VISIBLE);
        holder.check.setVisibility(selecting ? View.VISIBLE : View.GONE);
        // The old listener is removed first. Otherwise setChecked on a recycled holder would write
        // the previous row's state into selectedIds.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(selectedIds.contains(bean.getId()));
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                selectedIds.add(bean.getId());
            } else {
                selectedIds.remove(bean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final SuperDraweeView image;
        final TextView title;
        final TextView price;
        final TextView invalid;

        GoodsHolder(View itemView) {
            super(itemView);
            check = (CheckBox) itemView.findViewById(R.id.item_goods_check);
            image = (SuperDraweeView) itemView.findViewById(R.id.item_goods_image);
            title = (TextView) itemView.findViewById(R.id.item_goods_title);
            price = (TextView) itemView.findViewById(R.id.item_goods_price);
            invalid = (TextView) itemView.findViewById(R.id.item_goods_invalid);
        }
    }
}
