/*
 * Starts the search activity, passing the source, the extra value and the hot keyword under fixed
 * extra keys. The search activity must read them back with the same key names.
 */
package com.dravira.shoppingguide.util.navigation;

import android.app.Activity;
import android.content.Intent;

import com.dravira.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dravira.shoppingguide.page.search.SearchActivity;

/**
 * 打开搜索页，带上来源、统计参数和搜索框的推荐词
 */
public class SearchNavigator {

    public static void navigate(Activity activity, String from, String extra, Goods_Search_Hot_New keyword) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("intent_from", from);
        intent.putExtra("intent_extra", extra);
        intent.putExtra("intent_keyword", keyword);
        activity.startActivity(intent);
    }
}
