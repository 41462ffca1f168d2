/*
 * init wires the page before requestData fills it; detach ends pending work.
 */
package com.dravira.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {
    void init();

    /** 70002：首次加载（显示加载中），70001：刷新 */
    void requestData(int flag);

    /** 页面视图销毁时取消未完成的请求 */
    void detach();
}
