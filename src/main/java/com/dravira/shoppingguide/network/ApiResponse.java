/*
 * Generic envelope that Gson fills for every endpoint; check getStatus before reading getData.
 */
package com.dravira.shoppingguide.network;

/**
 * 接口返回：status 为 1 时成功，否则 msg 说明原因
 */
public class ApiResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
