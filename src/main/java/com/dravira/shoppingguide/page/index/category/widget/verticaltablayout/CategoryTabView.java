/*
 * A vertical tab for one first-level category, built in code: an optional 24dp image and the name
 * in a horizontal row that fills the tab. The checked flag drives the background and text colors,
 * and VerticalTabLayout sets it through setChecked when the selection changes.
 */
package com.dravira.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravira.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 一级分类 Tab：分类图片（有图时）和名称，选中时白底红字。
 */
public class CategoryTabView extends BaseVerticalTabView {
    private final TextView name;
    private boolean checked;

    public CategoryTabView(Context context, CategoryLevel1 category) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        // 24dp in pixels, e.g. 72 at density 3; a third of that, 24, pads both the name and the
        // row.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        // With no image URL the image view is skipped, and the name sits alone after the row
        // padding.
        if (!TextUtils.isEmpty(category.getImage())) {
            SuperDraweeView image = new SuperDraweeView(context);
            image.setBackgroundColor(Color.LTGRAY);
            image.setImageUrl(category.getImage());
            content.addView(image, new LinearLayout.LayoutParams(size, size));
        }
        name = new TextView(context);
        name.setText(category.getName());
        name.setPadding(size / 3, 0, 0, 0);
        content.addView(name);
        content.setPadding(size / 3, 0, 0, 0);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Applies the unchecked colors at creation, since checked starts false but no colors have
        // been set yet.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean isChecked) {
        checked = isChecked;
        setBackgroundColor(isChecked ? Color.WHITE : Color.parseColor("#F2F2F2"));
        name.setTextColor(isChecked ? Color.parseColor("#E8380D") : Color.DKGRAY);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
