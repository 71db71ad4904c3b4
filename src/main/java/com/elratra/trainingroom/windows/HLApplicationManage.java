package com.elratra.trainingroom.windows;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.elratra.trainingroom.helper.JPushHelper;
import com.elratra.trainingroom.helper.QQHelper;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.helper.WxHelper;
import com.elratra.trainingroom.module.login.model.XiaoETongModel;
import com.elratra.trainingroom.module.mine.model.WorkTypeModel;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.main.response.VersionResponse;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.SPUtil;
import com.utils.SessionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: one instance reachable from anywhere, the login state (kept across launches),
 * the live activities (to close them all on logout or exit) and the values screens share for the
 * session (chosen identity, last version check, partner-shop login).
 *
 * Third-party SDKs (WeChat, push, QQ share) are set up only after the user accepted the agreement:
 * at once on the launch that accepts it ({@link #initSDK()} from the welcome screen), and at start-up
 * on every later launch.
 */
public class HLApplicationManage extends Application {

    private static final String TAG = "HLApplicationManage";
    /** The file the user's login data live in (shared with HLUserInfoResponse and HttpGo). */
    private static final String APP_CONFIG = "app_config";
    private static final String KEY_LOGIN_TYPE = "login_type";

    private static HLApplicationManage instance;

    /** Sends broadcasts that only this app receives. */
    public LocalBroadcaster localBroadcastManager;

    /** Live activities, oldest first. */
    private final List<Activity> activities = new ArrayList<>();

    /** -1 until read: then 0 logged out, other values logged in (1 by the login screens). */
    private int loginType = -1;
    private boolean login;
    private boolean sdkInitialized;

    private WorkTypeModel typeModel;
    private VersionResponse versionResponse;
    private XiaoETongModel tongModel;

    public static HLApplicationManage getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HLServerRootPath.DOWNH5FILESURL = getFilesDir().getAbsolutePath() + "/zhiyueH5Files/";
        HLServerRootPath.DOWNH5FILESURLAPK = getFilesDir().getAbsolutePath() + "/zhiyueH5Files/h5";
        localBroadcastManager = new LocalBroadcaster(this);
        registerActivityLifecycleCallbacks(new ActivityRegistry());
        // The screen stack used by code without an activity of its own (dialogs of the HTTP layer).
        ActivityNaviUtils.getInstance();
        SessionUtils.initSession(this);
        // StringUtils' price colours read its application context.
        StringUtils.init(this);
        if (SPUtil.getBoolean("isFirst")) {
            // The agreement was accepted on an earlier launch.
            initSDK();
        }
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    /**
     * Sets up the share, push and sign-in SDKs once the user accepted the agreement. Runs once per
     * process; later calls do nothing.
     */
    public synchronized void initSDK() {
        if (sdkInitialized) {
            return;
        }
        sdkInitialized = true;
        try {
            WxHelper.getInstance().init(this);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "WeChat init failed: " + e.getMessage());
        }
        try {
            JPushHelper.getInstance().init(this);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "push init failed: " + e.getMessage());
        }
        try {
            QQHelper.getInstance().init(this);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "QQ init failed: " + e.getMessage());
        }
    }

    // ---------------- login state ----------------

    /**
     * 0 when nobody is logged in. Kept across launches; before any login screen ever set it, a user
     * id saved by an earlier login counts as logged in (1), so a returning user keeps the session.
     */
    public int getLoginType() {
        if (loginType < 0) {
            SharedPreferences sp = getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
            if (sp.contains(KEY_LOGIN_TYPE)) {
                loginType = sp.getInt(KEY_LOGIN_TYPE, 0);
            } else {
                loginType = TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId()) ? 0 : 1;
            }
        }
        return loginType;
    }

    /** Stores the login type (0 logs out) for this and later launches. */
    public void setLoginType(int type) {
        loginType = type;
        if (type == 0) {
            login = false;
        }
        getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE).edit().putInt(KEY_LOGIN_TYPE, type).apply();
    }

    /** Whether a user is logged in: set by a login in this session, or kept from an earlier one. */
    public boolean isLogin() {
        return login || getLoginType() != 0;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    // ---------------- values shared for the session ----------------

    /** The identity (job type) the user last chose, or null. */
    public WorkTypeModel getTypeModel() {
        return typeModel;
    }

    public void setTypeModel(WorkTypeModel typeModel) {
        this.typeModel = typeModel;
    }

    /** The answer of the last version check, or null before it came. */
    public VersionResponse getVersionResponse() {
        return versionResponse;
    }

    public void setVersionResponse(VersionResponse versionResponse) {
        this.versionResponse = versionResponse;
    }

    /** Keeps the partner-shop (XiaoE-Tong) login of this session. */
    public void setTongModel(XiaoETongModel tongModel) {
        this.tongModel = tongModel;
    }

    // ---------------- activities ----------------

    /** Closes every open screen (e.g. after logout, before the login screen takes over). */
    public void finishAllActivity() {
        List<Activity> open;
        synchronized (activities) {
            open = new ArrayList<>(activities);
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Leaves the app: closes every screen and ends the process. */
    public void exit() {
        finishAllActivity();
        Process.killProcess(Process.myPid());
    }

    private class ActivityRegistry implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                if (!activities.contains(activity)) {
                    activities.add(activity);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }
    }

    /** Broadcasts limited to this app's own receivers. */
    public static class LocalBroadcaster {
        private final Context context;

        LocalBroadcaster(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public void sendBroadcast(Intent intent) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }
}
