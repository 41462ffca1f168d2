package com.dravira.shoppingguide.base;

/**
 * 回调接口的基类
 */
public interface BaseCallback {
}
