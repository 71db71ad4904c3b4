/*
 * Persists login data, flags, typed values, search history and a JSON user record in the
 * SharedPreferences held by SessionUtils.shared. Every method reads that field at call time, so
 * SessionUtils.initSession must have run first; otherwise the edit or get call throws
 * NullPointerException, and only inReadUserToken returns quietly. The typed read/write pairs
 * prefix keys with FIX, while the login and first-entry keys are written literally. Because those
 * literals start with the same text as FIX, writeString("token", ...) would overwrite the stored
 * token. Each write ends in commit, which writes to disk before returning.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.project.network.netdata.seach.CLHistoryData;
import com.utils.login.LoginType;
import com.utils.login.UserToken;

import java.util.List;

/**
 * @describe: 永久存储类
 */
public class DataStorageUtils {
    public static final String SETTINT = "setting";
    private final static String FIX = "jaxjox_";
    private static DataStorageUtils instance = null;

    /**
     * Creates one instance on the first call; every member is static, so the instance carries no
     * state.
     */
    public static DataStorageUtils getInstance() {
        if (instance == null) {
            instance = new DataStorageUtils();
        }
        return instance;
    }

    /**
     * 保存第一次登录状态
     *
     * @param context
     */
    public static void setFirstEntryData(Context context) {
        // context is not used; the literal key equals FIX plus first_entry_data, so
        // readBoolean("first_entry_data") reads the same flag.
        SharedPreferences.Editor editor = SessionUtils.shared.edit();
        editor.putBoolean("jaxjox_first_entry_data", true);
        editor.commit();
    }

    /**
     * 获取第一次登录状态
     *
     * @param context
     * @return
     */
    public static Boolean getFirstEntryData(Context context) {
        // Returns false when the flag was never written.
        return SessionUtils.shared.getBoolean("jaxjox_first_entry_data", false);
    }

    /**
     * 缓存用户的登录信息
     *
     * @param token     用户的唯一标识
     * @param userName  用户的帐号
     * @param password  用户的密码
     * @param loginType 用户的登录方式
     */
    public static void inStorageUserToken(String token, String userName, String password, LoginType loginType) {
        // A null token is stored as an empty string, so the token entry is always replaced; a null
        // userName, password or loginType leaves any earlier value in place.
        if (token == null) {
            token = "";
        }
        SharedPreferences.Editor editor = SessionUtils.shared.edit();
        editor.putString("jaxjox_token", token);
        if (userName != null) {
            editor.putString("jaxjox_userName", userName);
        }
        if (password != null) {
            editor.putString("jaxjox_passWord", password);
        }
        if (loginType != null) {
            // Stored as loginType.toString() and turned back by LoginType.getLoginType in
            // inReadUserToken.
            editor.putString("jaxjox_loginType", loginType.toString());
        }
        editor.commit();
    }

    /**
     * 给定一个容器，然后将token的相关信息写入到该容器中
     *
     * @param token 一个不为空的容器
     */
    public static void inReadUserToken(UserToken token) {
        if (token == null) {
            token = new UserToken();
        }
        SharedPreferences shared = SessionUtils.shared;
        // Without initialised preferences the container is left untouched.
        if (shared == null) {
            return;
        }
        // Missing entries come back as empty strings rather than null.
        token.token = shared.getString("jaxjox_token", "");
        token.userName = shared.getString("jaxjox_userName", "");
        token.password = shared.getString("jaxjox_passWord", "");
        token.loginType = LoginType.getLoginType(shared.getString("jaxjox_loginType", ""));
    }

    /**
     * cache String value
     *
     * @param key The key whose associated value is to be cache
     */
    public static void writeString(String key, String value) {
        SharedPreferences.Editor editor = SessionUtils.shared.edit();
        editor.putString(FIX + key, value);
        editor.commit();
    }

    /**
     * 删除指定缓存的数据
     *
     * @param key 假如存在该数据就删除掉
     * @return 成功将返回true
     */
    public static boolean deleteItem(String key) {
        SharedPreferences shared = SessionUtils.shared;
        // Returns false without writing when the prefixed key is absent; otherwise it returns
        // commit's result.
        if (shared.contains(FIX + key)) {
            SharedPreferences.Editor edit = shared.edit();
            edit.remove(FIX + key);
            return edit.commit();
        }
        return false;
    }

    /**
     * obtain String value
     *
     * @param key The key whose associated value is be returned
     * @return String
     */
    public static String readString(String key) {
        // null when absent, which is what SessionUtils.getDeviceId passes on when no id was saved.
        return SessionUtils.shared.getString(FIX + key, null);
    }

    /**
     * cache Integer value
     *
     * @param key The key whose associated value is to be cache
     */
    public static void writeInteger(String key, Integer value) {
        SharedPreferences.Editor editor = SessionUtils.shared.edit();
        // value is unboxed, so a null Integer throws NullPointerException here.
        editor.putInt(FIX + key, value);
        editor.commit();
    }

    /**
     * obtain Integer value
     *
     * @param key The key whose associated value is be returned
     * @return Integer
     */
    public static Integer readInteger(String key) {
        // -1 when absent, so a stored -1 cannot be told apart from a missing entry;
        // SessionUtils.getRealWidthPixels receives this default when no size was saved.
        return SessionUtils.shared.getInt(FIX + key, -1);
    }

    /**
     * cache float value
     *
     * @param key The key whose associated value is to be cache
     */
    public static void writeFloat(String key, float value) {
        SharedPreferences.Editor editor = SessionUtils.shared.edit();
        editor.putFloat(FIX + key, value);
        editor.commit();
    }

    /**
     * obtain float value
     *
     * @param key The key whose associated value is be returned
     * @return float
     */
    public static float readFloat(String key) {
        // -1 when absent; SessionUtils.getRatio can receive this default when no ratio was saved.
        return SessionUtils.shared.getFloat(FIX + key, -1f);
    }

    /**
     * cache long value
     *
     * @param key The key whose associated value is to be cache
     */
    public static void writeLong(String key, long value) {
        SharedPreferences.Editor edit = SessionUtils.shared.edit();
        edit.putLong(FIX + key, value);
        edit.commit();
    }

    /**
     * obtain long value
     *
     * @param key The key whose associated value is be returned
     * @return
     */
    public static long readLong(String key) {
        // -1 when absent, the same sentinel as the int and float readers.
        return SessionUtils.shared.getLong(FIX + key, -1);
    }

    public static Boolean readBoolean(String key) {
        // false when absent, so a missing flag reads the same as a stored false.
        return SessionUtils.shared.getBoolean(FIX + key, false);
    }

    /**
     * cache Boolean value
     *
     * @param key The key whose associated value is to be cache
     */
    public static void writeBoolean(String key, Boolean value) {
        SharedPreferences.Editor edit = SessionUtils.shared.edit();
        // value is unboxed, so a null Boolean throws NullPointerException here.
        edit.putBoolean(FIX + key, value);
        edit.commit();
    }

    /**
     * 缓存剧查询的历史记录
     *
     * @param list 为所需缓存的历史记录
     */
    public static void inSearchRecordData(List<String> list) {
        // The list is wrapped in CLHistoryData and stored as Gson JSON under an unprefixed key;
        // the no-argument overload reads it back.
        CLHistoryData historyData = new CLHistoryData();
        historyData.setList(list);
        Gson gson = new Gson();
        String s = gson.toJson(historyData);
        SharedPreferences.Editor editor = SessionUtils.shared.edit();
        editor.putString("search_data_list", s);
        editor.commit();
    }

    /**
     * 频道搜索缓存历史获取
     *
     * @return 某个用户搜索的历史记录
     */
    public static List<String> inSearchRecordData() {
        SharedPreferences shared = SessionUtils.shared;
        String data = shared.getString("search_data_list", null);
        // A missing or empty entry yields null, not an empty list.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Gson gson = new Gson();
        CLHistoryData clHistoryData = gson.fromJson(data, CLHistoryData.class);
        return clHistoryData.getList();
    }

    /**
     * 将某个实体类写入到缓存
     * 请注意当UserEntity为null，将写入空字符串
     */
    public static <T> void writeUserEntity(T userEntity) {
        // An empty string marks that no entity is stored; readUserEntity maps it back to null, so
        // null round-trips as null.
        String userEntityNew = "";
        if (userEntity != null) {
            Gson gson = new Gson();
            userEntityNew = gson.toJson(userEntity);
        }
        SharedPreferences.Editor editor = SessionUtils.shared.edit();
        editor.putString("user_entity", userEntityNew);
        editor.commit();
    }

    /**
     * 读取用户实例
     *
     * @return 将某个实体类取到缓存
     */
    public static String readUserEntity() {
        // Returns the raw JSON; the caller chooses the class to parse it into.
        String userInfo = SessionUtils.shared.getString("user_entity", "");
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        return userInfo;
    }
}
