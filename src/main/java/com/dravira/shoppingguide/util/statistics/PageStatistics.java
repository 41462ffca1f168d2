/*
 * Records page views and list-item views as debug log lines. List fields are joined with pipes in
 * the order index, id, name, title.
 */
package com.dravira.shoppingguide.util.statistics;

import android.content.Context;

import com.dravira.shoppingguide.util.common.LogUtil;

/**
 * 页面统计：统计服务不在本工程内，这里只记日志。
 */
public class PageStatistics {

    public static void recordPageView(Context context, String pageName) {
        LogUtil.debug("PageStatistics-page-->" + pageName);
    }

    public static void recordListView(Context context, String index, String id, String name, String title) {
        LogUtil.debug("PageStatistics-list-->" + index + "|" + id + "|" + name + "|" + title);
    }
}
