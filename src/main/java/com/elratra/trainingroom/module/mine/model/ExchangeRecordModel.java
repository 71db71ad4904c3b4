/*
 * Holds one exchange record as a Lombok @Data bean, which generates getters, setters, equals,
 * hashCode and toString for every field; Serializable allows Java serialization of instances.
 */
package com.elratra.trainingroom.module.mine.model;

import java.io.Serializable;

import lombok.Data;

/*兑换记录*/
@Data
public class ExchangeRecordModel implements Serializable {
    private String user_name;
    private String user_mobile;

    /**
     * Integer rather than int, so a record lacking this value holds null instead of 0.
     */
    private Integer is_delivered;
    /*商品标题*/
    private String goods_title;
    /*数量*/
    private Integer quantity;
    /*兑换时间*/
    private String created_at;
    /*兑换人*/
    private String real_name;
    /*id*/
    private Integer id;

    /*收货人*/
    private String cnee_name;
    private String cnee_mobile;
    private String cnee_address;
    /*商品类型，1实体，2虚拟*/
    private String goods_type;
    /*价格*/
    private Integer price;
    /*总价*/
    private Integer total;
    /*1：颗豆币，2积分*/
    private Integer type;
}
