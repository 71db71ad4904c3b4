/*
 * Request body for a XiaoETong login call: it carries an app user id, a numeric type and a
 * XiaoEUserInfo record, each set and read through plain accessors on top of BaseRequest.
 */
package com.elratra.trainingroom.module.login.request;

import com.elratra.trainingroom.module.login.model.XiaoEUserInfo;
import com.elratra.trainingroom.network.BaseRequest;

public class XiaoETongRequest extends BaseRequest {


    private String AppUserId;
    /**
     * Boxed Integer, so the value stays null until setType is called.
     */
    private Integer Type;
    private XiaoEUserInfo UserInfo;

    public void setAppUserId(String appUserId) {
        AppUserId = appUserId;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public void setUserInfo(XiaoEUserInfo userInfo) {
        UserInfo = userInfo;
    }

    public String getAppUserId() {
        return AppUserId;
    }

    public Integer getType() {
        return Type;
    }

    public XiaoEUserInfo getUserInfo() {
        return UserInfo;
    }
}
