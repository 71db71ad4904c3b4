package com.elratra.trainingroom.module.mine.model;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>描述：修改信息请求Model</p>
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AddressManageRequest extends BaseRequest{
    //    address	是否	string	详细地址
    //    is_default	是否	number=0	是否默认地址,1 是，0 否
    //    name	是否	string
    //    mobile	是否	number	手机号
    //    province_id	是否	number	省id
    //    city_id	是否	number	市id
    //    district_id
    private Integer id;
    /**
     * Lombok's equals and hashCode include BaseRequest fields; boxed Integers let unset fields
     * stay null rather than 0.
     */
    private Integer province_id;
    private Integer city_id;
    private Integer district_id;
    private String address;
    private String name;
    private String mobile;
    private Integer is_default;
}
