/*
 * Collects the optional profile fields (name, real name, avatar, sex, age) together with the
 * jump_to and is_add_credit pair, and callers set only the fields they change.
 */
package com.elratra.trainingroom.network.mine.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * Changes the user's profile; also reports page visits (jump_to) that may earn credit.
 * Unset fields stay null and are not sent.
 */
public class HLAlterUseInfoRequest extends BaseRequest {

    private String username;
    private String real_name;
    private String avatar;
    /**
     * Boxed so that "not set" (null) stays distinct from 0; the code here gives no meaning to
     * particular values.
     */
    private Integer sex;
    /**
     * Age is held as text, not as a number, so no range is checked here.
     */
    private String age;
    private String jump_to;
    /**
     * Boxed like sex, so null stays distinct from an explicit 0.
     */
    private Integer is_add_credit;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getJump_to() {
        return jump_to;
    }

    public void setJump_to(String jump_to) {
        this.jump_to = jump_to;
    }

    public Integer getIs_add_credit() {
        return is_add_credit;
    }

    public void setIs_add_credit(Integer is_add_credit) {
        this.is_add_credit = is_add_credit;
    }
}
