/*
 * Launches WeChat mini programs. Both public methods lead to launch, which checks the mini program
 * id, takes the shared IWXAPI from WxHelper or creates one, stops with a toast when WeChat is not
 * installed, then builds and sends a WXLaunchMiniProgram request. The server environment decides
 * whether the preview build or the released build opens.
 */
package com.elratra.trainingroom.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.elratra.trainingroom.helper.WxHelper;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.https.HttpGo;
import com.elratra.trainingroom.windows.HLApplicationManage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens WeChat mini programs through the WeChat OpenSDK. Without WeChat installed nothing is
 * launched and the user is told so.
 */
public class WXAppletsUtil {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /** The app's own mini program, opened from the H5 activity pages. */
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

    /**
     * Opens the app's mini program at its activity page for `activityType`, signed in with the
     * user's token.
     */
    public static void startApplets(Activity activity, String activityType) {
        // A null activity type becomes an empty type parameter; the user's JWT is placed in the
        // path as it comes from HttpGo.
        String path = String.format("pages/index/index?type=%s&zhiyue_jwt=%s",
                activityType == null ? "" : activityType, HttpGo.getJWT(activity));
        launch(activity, MINI_PROGRAM_ID, path);
    }

    /**
     * Opens the mini program `userName` (its original id, "gh_...") at `path` (empty: its home
     * page).
     */
    public static void startAppletsNew(String userName, String path) {
        // Uses the application context, so it can be called without an activity on screen.
        launch(HLApplicationManage.getInstance(), userName, path);
    }

    private static void launch(Context context, String userName, String path) {
        // An empty mini program id shows a toast and sends nothing.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(context, "小程序信息有误");
            return;
        }
        IWXAPI api = WxHelper.getInstance().api;
        // Falls back to a new API object when WxHelper has none yet.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        }
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(context, "该设备未安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // An empty path leaves req.path unset, so WeChat opens the mini program's home page.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        // Test and UAT environments open the preview build, release opens the published one,
        // the same rule as the mini-program payment.
        req.miniprogramType = HLServerRootPath.httpType <= 2
                ? WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
                : WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
