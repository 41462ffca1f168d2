/*
 * Abstract FrameLayout base for vertical tab items; each concrete subclass supplies the Checkable
 * methods that hold a tab's checked state.
 */
package com.dravira.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * <p>Vertical tab item layout</p>
 */

public abstract class BaseVerticalTabView extends FrameLayout implements Checkable {
    public BaseVerticalTabView(Context context) {
        super(context);
    }
}
