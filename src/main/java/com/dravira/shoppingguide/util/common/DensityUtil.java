/*
 * Pixel helpers that read system Resources, so they need no Context.
 */
package com.dravira.shoppingguide.util.common;

import android.content.res.Resources;

public class DensityUtil {

    public static int dpToPx(double dp) {
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 is 4.5, then 5.0,
        // giving 5px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no status_bar_height dimen.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
