/*
 * Presenter contract for a goods list screen: adapter setup plus data loading by flag.
 */
package com.dravira.shoppingguide.page.index.nine.presenter;

public interface GoodsListPresenter {
    void initAdapter();

    /** 70002：首次加载（显示加载中），70001：下拉刷新 */
    void loadData(int flag);
}
