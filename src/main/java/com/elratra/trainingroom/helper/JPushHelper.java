/*
 * Wraps the JPush SDK in one shared instance. init turns debug logging off and starts the SDK, and
 * bindAlias and removeAlias set or clear the device alias. The bind outcome is kept in shared
 * preferences under one key. init must run before the alias calls, and bindAlias reads the user id
 * from UserHelper, so the user should be stored there first.
 */
package com.elratra.trainingroom.helper;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.elratra.trainingroom.receiver.TagAliasOperatorHelper;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.SPUtil;

/**
 * 推送注册与维护
 */
public class JPushHelper {

    private static JPushHelper instance;

    private String TAG = "JPushHelper";
    /**
     * Passed unchanged as the sequence number to both setAlias and deleteAlias; nothing changes it
     * after construction.
     */
    private int sequence = 1;

    public static synchronized JPushHelper getInstance() {
        if (instance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (instance == null) {
                    instance = new JPushHelper();
                }
            }
        }
        return instance;
    }

    private Context appContext;

    public JPushHelper() {
    }

    public void init(Context context) {
        appContext = context;
        JPushInterface.setDebugMode(false); 	// 关闭调试日志
        JPushInterface.init(appContext);     		// 初始化 JPush
    }

    /**
     * 设置别名的状态
     *
     * @param state
    */

    public void setBindAliasResult(Boolean state) {
        // setBindAliasResult and getBindAliasResult use the same preference key, so the getter
        // returns the last stored state.
        SPUtil.putBoolean("jpush_alias", state);
    }

    /**
     * 获取别名的状态
     *
     * @return the state stored by setBindAliasResult
    */

    public boolean getBindAliasResult() {
        return SPUtil.getBoolean("jpush_alias");
    }

    public void bindAlias(Context context) {
        // getUserInfo never returns null; with no user set it builds a default response, so the
        // alias then carries that response's id.
        String uid = "trainingRoom_" + UserHelper.getInstance().getUserInfo().getId();
        LogUtil.e(uid + " push_alias----registrationID" + JPushInterface.getRegistrationID(context));
        JPushInterface.setAlias(context, sequence, uid);
    }

    public void removeAlias(Context context) {
        JPushInterface.deleteAlias(context, sequence);
    }
}
