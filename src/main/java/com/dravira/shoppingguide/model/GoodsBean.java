/*
 * Read-only product record filled by Gson from the goods and collect responses; it sets nothing
 * except through its field initializer.
 */
package com.dravira.shoppingguide.model;

/**
 * 商品
 */
public class GoodsBean {
    private String id;
    private String title;
    private String image;
    private double price;
    private double original_price;
    /**
     * Defaults to true, so a product whose response leaves out the flag counts as valid.
     */
    private boolean valid = true;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public boolean isValid() {
        return valid;
    }
}
