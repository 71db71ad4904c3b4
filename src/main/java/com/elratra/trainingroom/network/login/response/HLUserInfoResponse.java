/*
 * Holds the signed-in user's profile and mirrors it into the "app_config" SharedPreferences of
 * HLApplicationManage. saveToPreference writes the whole profile in one commit. init reads it back
 * with defaults, and clearData blanks the fields and deletes the keys. Some setters also write
 * through on their own, committing one key each time they run. As a result, the stored copy can
 * change without saveToPreference ever being called.
 */
package com.elratra.trainingroom.network.login.response;

import android.content.Context;
import android.content.SharedPreferences;

import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.windows.HLApplicationManage;

public class HLUserInfoResponse extends BaseResponse {
    private String id;
    private String avatar;
    private String username;
    private String password;
    private String mobile;
    /**
     * Starts as an empty string rather than null, as do age and customerServiceImgUrl, so
     * saveToPreference stores "" for them if no setter ran.
     */
    private String sex = "";
    private String replace_code;
    private int is_vip;

    private String age = "";
    private String realname;
    private String token;
    private String jwt;
    private String oppenId;
    private String role_identity;
    private String customerServiceImgUrl = "";
    private Integer gift_points;
    //身份，默认 1
    private int identity;
    private int is_created_identity_shortcut;

    public String getRole_identity() {
        return role_identity;
    }

    public void setRole_identity(String role_identity) {
        this.role_identity = role_identity;
    }

    public String getReplace_code() {
        return replace_code;
    }

    public void setReplace_code(String replace_code) {
        this.replace_code = replace_code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
        // Written through at once with commit(), which writes synchronously; its boolean result is
        // ignored. saveToPreference never writes is_vip, so within this class this setter is its
        // only writer.
        SharedPreferences sharedPref = HLApplicationManage.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("is_vip", is_vip);
        editor.commit();
    }


    public String getOppenId() {
        return oppenId;
    }

    public void setOppenId(String oppenId) {
        this.oppenId = oppenId;
    }

    public String getCustomerServiceImgUrl() {
        return customerServiceImgUrl;
    }

    public void setCustomerServiceImgUrl(String customerServiceImgUrl) {
        this.customerServiceImgUrl = customerServiceImgUrl;
    }

    public Integer getGift_points() {
        // A null count, for example when the field was never set, reads as 0, matching what
        // saveToPreference stores.
        return gift_points==null?0:gift_points;
    }

    public void setGift_points(Integer gift_points) {
        this.gift_points = gift_points;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Exposes the realname field under the real_name accessor name; saveToPreference and init use
     * the "real_name" key for it.
     */
    public String getReal_name() {
        return realname;
    }

    public void setReal_name(String real_name) {
        this.realname = real_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
        // Persisted immediately. The field itself starts at 0, and the default 1 comes only from
        // init's fallback and from clearData.
        SharedPreferences sharedPref = HLApplicationManage.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("identity", identity);
        editor.commit();
    }

    public int getIs_created_identity_shortcut() {
        return is_created_identity_shortcut;
    }

    public void setIs_created_identity_shortcut(int is_created_identity_shortcut) {
        this.is_created_identity_shortcut = is_created_identity_shortcut;
        //同时记录在本地
        SharedPreferences sharedPref = HLApplicationManage.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("is_created_identity_shortcut", is_created_identity_shortcut);
        editor.commit();
    }

    public String getImgUrl() {
        SharedPreferences sharedPref = HLApplicationManage.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // The stored "user_img_url" wins over the avatar field. avatar is returned only when that
        // key is absent, for example after clearData removed it and before setImgUrl or
        // saveToPreference ran again.
        return sharedPref.getString("user_img_url", avatar);
    }

    public void setImgUrl(String imgUrl) {
        // Sets avatar and commits the same value under "user_img_url", the key getImgUrl reads
        // first, so the two agree afterwards.
        this.avatar = imgUrl;
        SharedPreferences sharedPref = HLApplicationManage.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("user_img_url", avatar);
        editor.commit();
    }

    /**
     * Same field as getMobile, but setPhone also persists "user_mobile_phone", while setMobile
     * only changes memory.
     */
    public String getPhone() {
        return mobile;
    }

    public void setPhone(String phone) {
        this.mobile = phone;
        SharedPreferences sharedPref = HLApplicationManage.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("user_mobile_phone", phone);
        editor.commit();
    }


    /**
     * Backed by username, which saveToPreference stores as "user_name".
     */
    public String getName() {
        return username;
    }

    public void setName(String name) {
        this.username = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void saveToPreference() {
        // Writes every profile field except is_vip in one editor with a single commit, so they
        // land together; a null gift_points is stored as 0. Fields are read directly, so values
        // set without a write-through setter reach storage only here.
        SharedPreferences sharedPref = HLApplicationManage.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("user_id", this.id);
        editor.putString("user_name", this.username);
        editor.putString("user_pwd", this.password);
        editor.putString("user_mobile_phone", this.mobile);
        editor.putString("user_img_url", this.avatar);
        editor.putString("user_sex", this.sex);
        editor.putString("app_token", this.token);
        editor.putString("real_name", this.realname);
        editor.putString("app_jwt", this.jwt);
        editor.putString("user_age", this.age);
        editor.putInt("identity", this.identity);
        editor.putString("role_identity", this.role_identity);
        editor.putInt("is_created_identity_shortcut", this.is_created_identity_shortcut);
        editor.putInt("gift_points", this.gift_points != null ? this.gift_points : 0);
        editor.putString("customerServiceImgUrl", this.customerServiceImgUrl);
        editor.commit();
    }

    public void init() {
        // Each setter runs in turn, so the write-through setters (phone, image, is_vip, shortcut
        // flag and identity) commit back the value just read, giving five extra synchronous writes
        // per call. Missing keys fall back to "" or 0, except identity, which defaults to 1.
        SharedPreferences sharedPref = HLApplicationManage.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        setId(sharedPref.getString("user_id", ""));
        setName(sharedPref.getString("user_name", ""));
        setPassword(sharedPref.getString("user_pwd", ""));
        setPhone(sharedPref.getString("user_mobile_phone", ""));
        setImgUrl(sharedPref.getString("user_img_url", ""));
        setIs_vip(sharedPref.getInt("is_vip", 0));
        setSex(sharedPref.getString("user_sex", ""));
        setToken(sharedPref.getString("app_token", ""));
        setReal_name(sharedPref.getString("real_name", ""));
        setJwt(sharedPref.getString("app_jwt", ""));
        setAge(sharedPref.getString("user_age", ""));
        setIs_created_identity_shortcut(sharedPref.getInt("is_created_identity_shortcut", 0));
        setIdentity(sharedPref.getInt("identity", 1));
        setGift_points(sharedPref.getInt("gift_points", 0));
        setCustomerServiceImgUrl(sharedPref.getString("customerServiceImgUrl", ""));
        setRole_identity(sharedPref.getString("role_identity", ""));
    }

    public void clearData() {
        // Fields are assigned directly, bypassing the write-through setters, so nothing is
        // committed until the single commit at the end.
        this.username = "";
        this.password = "";
        this.id = "";
        this.avatar = "";
        this.mobile = "";
        this.sex = "";
        this.realname = "";
        this.token = "";
        this.age = "";
        this.jwt = "";
        this.gift_points = 0;
        this.identity = 1;
        this.is_created_identity_shortcut = 0;
        this.is_vip = 0;
        this.role_identity = "";
        //清除签到数据
        SPUtil.put("isDoday",Long.valueOf("0"));
        SharedPreferences sharedPref = HLApplicationManage.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // Only the listed keys are removed. "identity" and "is_created_identity_shortcut" stay
        // stored, so a later init restores them rather than the cleared values.
        // customerServiceImgUrl, oppenId and replace_code keep their in-memory values, although
        // the customerServiceImgUrl key is removed.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove("user_id");
        editor.remove("user_name");
        editor.remove("user_pwd");
        editor.remove("user_img_url");
        editor.remove("is_vip");
        editor.remove("user_mobile_phone");
        editor.remove("user_sex");
        editor.remove("app_token");
        editor.remove("real_name");
        editor.remove("user_age");
        editor.remove("gift_points");
        editor.remove("app_jwt");
        editor.remove("customerServiceImgUrl");
        editor.remove("role_identity");
        editor.commit();
    }
}
