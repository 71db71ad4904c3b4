/*
 * Holds key names for passing coupon type, id and coupon id.
 */
package com.elratra.trainingroom.module.course.util;

public class CouponUtil {

    public static final String TYPE = "type";

    public static final String ID = "id";

    public static final String Coupon_Id = "couponId";


}
