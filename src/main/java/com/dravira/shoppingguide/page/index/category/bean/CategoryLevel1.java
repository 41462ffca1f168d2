/*
 * A category with its image and children; the children use the same type, and the whole tree is
 * Serializable so it fits in fragment arguments.
 */
package com.dravira.shoppingguide.page.index.category.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一级分类及其二级分类
 */
public class CategoryLevel1 implements Serializable {
    private String id;
    private String name;
    private String image;
    /**
     * The second-level entries, which CategoryLevel2Fragment lays out as a grid.
     */
    private List<CategoryLevel1> subs;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<CategoryLevel1> getSubs() {
        return subs;
    }
}
