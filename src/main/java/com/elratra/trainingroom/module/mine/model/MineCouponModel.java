/*
 * Paged coupon response: list holds this page's coupons and pageCount the total number of pages;
 * equality includes the BaseResponse fields.
 */
package com.elratra.trainingroom.module.mine.model;

import com.elratra.trainingroom.network.BaseResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One page of the user's coupons.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MineCouponModel extends BaseResponse {

    private List<CouPonModel> list;
    private int pageCount;
}
