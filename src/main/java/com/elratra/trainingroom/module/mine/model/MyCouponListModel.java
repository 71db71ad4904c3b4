/*
 * Holds one entry of the user's coupon list, with amounts and codes kept as ints and display text
 * as strings; Lombok's @Data generates the accessors.
 */
package com.elratra.trainingroom.module.mine.model;

import lombok.Data;

/**
 * <pre>
 *     @desc   : 我的优惠券列表
 * </pre>
 */
@Data
public class MyCouponListModel {

    private int id;
    private String coupons_name;
    private int coupons_type;
    private String coupons_type_name;
    private int coupons_full_amount;
    private int coupons_discount;
    private int expired_type;
    private String show_coupons_time;
    private boolean selectFlag;
    private String coupons_memo;
    private int coupons_status;
    private int coupons_object;
    private int vip_valid_period;
    private int num;

    public MyCouponListModel(int type) {
        this.coupons_type = type;
    }
}
