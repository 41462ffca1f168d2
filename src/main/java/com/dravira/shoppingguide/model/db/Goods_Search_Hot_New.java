/*
 * One search hot word from search/hot; HomePresenter picks the last word whose assign is 1.
 */
package com.dravira.shoppingguide.model.db;

import java.io.Serializable;

/**
 * 搜索热词，assign 为 1 的词填入搜索框
 */
public class Goods_Search_Hot_New implements Serializable {
    private String name;
    private int assign;

    public String getName() {
        return name;
    }

    public int getAssign() {
        return assign;
    }
}
