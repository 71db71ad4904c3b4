/*
 * Serializable holder of the signed pay fields. Every value is a string, and Gson matches JSON
 * keys to the field names.
 */
package com.elratra.trainingroom.module.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * WeChat pay parameters for a top-up, as the WeChat SDK's PayReq takes them.
 */
@Data
public class WxPayModel implements Serializable {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The "package" value of the WeChat pay request (a Java keyword, hence the name).
     */
    @SerializedName("package")
    private String packageName;
    private String noncestr;
    /**
     * Kept as a string like every other field here, not as a number.
     */
    private String timestamp;
    private String sign;
}
