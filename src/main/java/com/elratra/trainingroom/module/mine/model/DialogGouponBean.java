/*
 * Lombok @Data bean grouping a list of MyCouponListModel entries under an id and name.
 */
package com.elratra.trainingroom.module.mine.model;

import java.util.List;

import lombok.Data;

@Data
public class DialogGouponBean {

    private int id;
    private String name;
    private List<MyCouponListModel> coupons_list;

}
