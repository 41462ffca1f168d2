/*
 * Contract for the rush-buy tab: load rounds, then detach.
 */
package com.dravira.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {
    /** 加载场次，每场一页商品 */
    void initData();

    /** 页面视图销毁时取消未完成的请求 */
    void detach();
}
