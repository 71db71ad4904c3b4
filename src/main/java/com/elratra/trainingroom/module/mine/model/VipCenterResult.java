package com.elratra.trainingroom.module.mine.model;

import lombok.Data;

@Data
public class VipCenterResult {

    /**
     * id : 10
     * title : 一个季度一千多一点
     * price : 3900
     * is_recommended : 1
     * unit : 季
     */

    private int id;
    private String title;
    private int price;
    private int is_recommended;
    private String unit;
    //布局点击相关参数
    private boolean isSelect;
    private int type;
}
