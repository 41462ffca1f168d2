/*
 * Makes the status bar translucent and pads a title bar down by the status bar height.
 */
package com.dravira.shoppingguide.util.ui;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.dravira.shoppingguide.util.common.DensityUtil;

/**
 * 沉浸式标题栏：状态栏透明，标题栏向下让出状态栏的高度；lightStatusBar 时状态栏用深色图标。
 */
public class ImmersiveUtil {

    public static void setImmersiveTitleBar(Activity activity, View titleBar, boolean lightStatusBar) {
        // A translucent status bar lets content draw beneath it, so the padding below keeps the
        // title bar from sitting under it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (lightStatusBar) {
            // This call replaces the decor view's existing system UI flags rather than adding to
            // them.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Only the top padding changes; left, right and bottom keep the title bar's current
        // values.
        titleBar.setPadding(titleBar.getPaddingLeft(), DensityUtil.getStatusBarHeight(),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
