/*
 * Contract for one round's goods list: initData binds it, loadGoodsList fetches it.
 */
package com.dravira.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {
    /** 悬浮按钮显示当前位置 */
    void updatePosition(int position);

    void initData();

    /** 70004：页面内首次加载（显示加载中），70001：下拉刷新 */
    void loadGoodsList(int flag);

    /** 页面视图销毁时取消未完成的请求 */
    void detach();
}
