/*
 * Exchange request carrying goods id, quantity and address id as boxed Integers, null until set.
 */
package com.elratra.trainingroom.module.mine.model;

import com.elratra.trainingroom.network.BaseRequest;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = true makes equals and hashCode also compare BaseRequest fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ShopExchangeReq extends BaseRequest implements Serializable {

    /**
     * 商品Id
     */
    private Integer id;
    /**
     * 兑换数量
     */
    private Integer num;
    /**
     * 地址id
     */
    private Integer address_id;
}
