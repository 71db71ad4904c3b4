/*
 * Holds one points purchase option, with count and price as strings and a selection flag.
 */
package com.elratra.trainingroom.module.mine.model;

import lombok.Data;

@Data
public class PayIntegralModel {

    /**
     * 积分数量
     */
    public String integralNum;
    /**
     * 金额
     */
    public String integralPrice;
    /**
     * 是否选中
     */
    private boolean selectTag;

}
