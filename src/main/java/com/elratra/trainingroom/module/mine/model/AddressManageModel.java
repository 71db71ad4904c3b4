package com.elratra.trainingroom.module.mine.model;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>描述：我的信息</p>
 */
@Data
public class AddressManageModel implements Serializable{
    /**
     * address : 测试
     * city_id : 1110
     * district : 测试
     * city : 测试
     * district_id : 11021
     * id : 481
     * mobile : 13800000000
     * is_default : 0
     * province_id : 11
     * name : 测试
     */
    private String district;
    /**
     * Numeric fields are boxed Integers, so an absent value stays null instead of 0; unbox with
     * care.
     */
    private Integer city_id;
    private  String province;
    private Integer district_id;
    private String address;
    private String city;
    private Integer id;
    private String mobile;
    private Integer province_id;
    private String name;
    private Integer is_default;

}
