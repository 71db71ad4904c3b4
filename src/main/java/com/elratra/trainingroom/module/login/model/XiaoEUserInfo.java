/*
 * Holds an avatar URL, nickname, phone and gender as strings. It implements Serializable so
 * instances can go through Java object serialization; every field is a String, so no nested type
 * needs to be serializable.
 */
package com.elratra.trainingroom.module.login.model;

import java.io.Serializable;

public class XiaoEUserInfo implements Serializable {

    private String AvatarUrl;
    private String Nickname;
    private String Phone;
    private String gender;

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public String getNickname() {
        return Nickname;
    }

    public String getPhone() {
        return Phone;
    }

    public String getGender() {
        return gender;
    }
}
