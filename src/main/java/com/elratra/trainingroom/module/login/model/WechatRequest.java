/*
 * Every field starts null and is filled only by setters; nothing checks which ones are set, so the
 * caller chooses which of the six go into sign-in and which into binding.
 */
package com.elratra.trainingroom.module.login.model;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * WeChat sign-in and binding: the WeChat openid/unionid, and for binding the phone,
 * its SMS code, the code's scenario and where the sign-in came from.
 */
public class WechatRequest extends BaseRequest {

    private String oid;
    /**
     * unionid is the WeChat id shared across one developer account's apps, while oid holds the
     * per-app openid.
     */
    private String unionid;
    private String mobile;
    /**
     * Sent with scenario, which names what the code was requested for.
     */
    private String code;
    private String scenario;
    private String source;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getScenario() {
        return scenario;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
