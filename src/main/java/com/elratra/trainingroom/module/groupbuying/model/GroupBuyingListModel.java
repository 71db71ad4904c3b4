/*
 * One row of the group-buying list; Serializable in the default form, so all five fields are
 * written when it is serialized.
 */
package com.elratra.trainingroom.module.groupbuying.model;

import java.io.Serializable;

/**
 * A course open for group buying. price and price_group are in fen.
 */
public class GroupBuyingListModel implements Serializable {

    /**
     * An int, so a missing id reads 0.
     */
    private int id;
    private String name;
    private String cover;
    /**
     * Example: price 19900 and price_group 9900 read as 199.00 and 99.00 yuan.
     */
    private int price;
    private int price_group;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice_group() {
        return price_group;
    }

    public void setPrice_group(int price_group) {
        this.price_group = price_group;
    }
}
