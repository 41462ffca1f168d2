/*
 * One page of goods from goods/list, plus the total count reported by the server.
 */
package com.dravira.shoppingguide.model;

import java.util.List;

/**
 * 商品列表的一页及总数
 */
public class GoodsPage {
    private int total;
    private List<GoodsBean> list;

    public int getTotal() {
        return total;
    }

    public List<GoodsBean> getList() {
        return list;
    }
}
