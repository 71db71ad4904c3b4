/*
 * Handles callbacks that WeChat routes back to the app. onCreate and onNewIntent pass each
 * incoming intent to the shared WxHelper api, which calls onReq or onResp on this activity. A
 * share response finishes the activity, and a successful share also sends a local "wxshare"
 * broadcast. A mini-program launch response is read from its extMsg: "success" posts two EventBus
 * events and "fail" shows a payment-failed toast. Messages sent from WeChat either show their
 * extension info as a toast or relaunch the app.
 */
package com.elratra.trainingroom.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.elratra.trainingroom.helper.WxHelper;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.windows.HLApplicationManage;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    private String refirsh_token = "";
    private String openId = "";

    public static final String Secret = "YOUR_WECHAT_APP_SECRET";

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        // Only app-extend payloads carry extInfo, so a null message, a null media object or any
        // other media type is ignored.
        if (wxMediaMessage != null && wxMediaMessage.mediaObject != null
                && (wxMediaMessage.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject appdata = (WXAppExtendObject) wxMediaMessage.mediaObject;
            ToastUtils.showToast(this, appdata.extInfo);
        }
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        // Opens the app through its own launcher intent, the same one the home screen would use.
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        // handleIntent reads the WeChat result carried by the launching intent and dispatches it
        // to onReq or onResp here.
        WxHelper.getInstance().api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity can be reused, so setIntent makes later getIntent calls return this newest
        // intent instead of the one that created it.
        setIntent(intent);
        WxHelper.getInstance().api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {// 分享
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    finish();
                    // The activity finishes first, but the broadcast still goes out, carrying
                    // weixinShareResult 1 to receivers of the "wxshare" action.
                    Intent intent = new Intent("wxshare");
                    intent.putExtra("weixinShareResult", 1);
                    HLApplicationManage.getInstance().localBroadcastManager.sendBroadcast(intent);
                    break;
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The cast is valid because the type check matched the mini-program launch command,
            // and extMsg is the status string returned from the mini program.
            String pStatus = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
            // A null or empty status finishes the activity without posting any events.
            if (StringUtils.isEmpty(pStatus)) {
                finish();
                return;
            }
            try {
                if ("success".equals(pStatus)) {
                    EventBus.getDefault().post(new MyEvent(500));
                    EventBus.getDefault().post(new MessageEvent(100007, null));
                } else if ("fail".equals(pStatus)) {
                    StringToast.alert(HLApplicationManage.getInstance().getAppContext(), "支付失败");
                }
                // Any non-empty status, including values other than "success" or "fail", reaches
                // this finish, but an exception thrown above skips it.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




}
