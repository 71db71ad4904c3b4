/*
 * Keeps the current user's info and a push extras string in one shared instance. getUserInfo
 * builds a default response and calls init() on it when none is stored, so it never returns null,
 * even after setUserInfo(null).
 */
package com.elratra.trainingroom.helper;

import com.elratra.trainingroom.network.login.response.HLUserInfoResponse;

/**
 * 用于保存当前用户信息及其操作
*/

public class UserHelper {

    private static UserHelper instance;
    private HLUserInfoResponse userInfo;
    private String extras;

    /**
     * 单例
     *
     * @return
     */
    public static synchronized UserHelper getInstance() {
        if (instance == null) {
            instance = new UserHelper();
        }
        return instance;
    }

    public HLUserInfoResponse getUserInfo() {
        if (userInfo == null) {
            userInfo = new HLUserInfoResponse();
            userInfo.init();
        }
        return userInfo;
    }

    public String getJpushExtras() {
        return extras;
    }

    public void setJpushExtras(String extras) {
        this.extras = extras;
    }

    public void setUserInfo(HLUserInfoResponse info) {
        this.userInfo = info;
    }
}
