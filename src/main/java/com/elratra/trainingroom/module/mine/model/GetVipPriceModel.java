/*
 * Holds a price and a discount as primitive ints, defaulting to 0.
 */
package com.elratra.trainingroom.module.mine.model;

import lombok.Data;

@Data
public class GetVipPriceModel {
    private int price;
    private int discount;
}
