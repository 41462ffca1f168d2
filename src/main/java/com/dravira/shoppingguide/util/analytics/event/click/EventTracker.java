/*
 * Click-event helpers: track writes all fields as one pipe-separated debug log line, and
 * buildRoute joins route paths with slashes.
 */
package com.dravira.shoppingguide.util.analytics.event.click;

import android.content.Context;

import com.dravira.shoppingguide.util.common.LogUtil;

/**
 * 点击事件统计：统计服务不在本工程内，这里只记日志。
 */
public class EventTracker {

    public static void track(Context context, String eventId, String pageName, String route, String type, String extra) {
        LogUtil.debug("EventTracker-->" + eventId + "|" + pageName + "|" + route + "|" + type + "|" + extra);
    }

    /**
     * 事件路径：上一级路径加上本页名称
     */
    public static String buildRoute(boolean isRoot, String route, String pageName) {
        // A root page or an empty parent starts a new path: (false, "home", "list") gives
        // "home/list" and (true, "home", "list") gives "list". A null route throws unless isRoot
        // is true.
        return isRoot || route.isEmpty() ? pageName : route + "/" + pageName;
    }
}
