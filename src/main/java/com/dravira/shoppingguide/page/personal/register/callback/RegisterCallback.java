package com.dravira.shoppingguide.page.personal.register.callback;

import com.dravira.shoppingguide.base.BaseCallback;

/**
 * @desscription 注册 回调接口
 */
public interface RegisterCallback extends BaseCallback {

    //注册完毕
    void onRegisterComplete();
}
