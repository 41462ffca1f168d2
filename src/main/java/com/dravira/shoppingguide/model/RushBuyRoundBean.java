/*
 * One rush-buy round: the id selects its goods, and the label becomes its page title.
 */
package com.dravira.shoppingguide.model;

import java.io.Serializable;

/**
 * 咚咚抢场次
 */
public class RushBuyRoundBean implements Serializable {
    private String id;
    private String round_show;

    public String getId() {
        return id;
    }

    public String getRound_show() {
        return round_show;
    }
}
