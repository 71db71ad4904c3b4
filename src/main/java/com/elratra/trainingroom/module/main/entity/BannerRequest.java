/*
 * Request body carrying a single integer advertisement type, set when constructed and readable or
 * replaceable through its getter and setter.
 */
package com.elratra.trainingroom.module.main.entity;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * 广告参数
 */
public class BannerRequest extends BaseRequest {

    private int adv_type;

    public BannerRequest(int adv_type) {
        this.adv_type = adv_type;
    }

    public int getAdv_type() {
        return adv_type;
    }

    public void setAdv_type(int adv_type) {
        this.adv_type = adv_type;
    }
}
