package com.elratra.trainingroom.module.mine.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Exchange type is an Integer here but a String in ExchangeRecordModel.goods_type.
 */
@Data
public class IntegralShopModel implements Serializable {
    private Integer id;
    /*商品名字*/
    private String title;
    /*图片*/
    private String img;
    /*商品价格*/
    private Integer price;
    /*兑换类型 1-实体，2-虚拟*/
    private Integer type;
    private Integer stock;
    /*积分*/
    private Integer points;
    /*库存数量*/
    private Integer stock_quantity;
    /*库存状态 1-有货 0-无货*/
    private Integer stock_status;
    /*0-显示 1-不显示*/
    private Integer is_hidden;
    /*兑换限制，0为不限*/
    private Integer exchange_toplimit;
    /*限兑数*/
    private Integer exchange_num;
    /*详情*/
    private String intro;

    /**
     * Primitive, so 0 when unset, while the Integer fields stay null.
     */
    private int is_course_play;//是否可以播放附件
}
