/*
 * Starts payments through several channels: the Alipay SDK directly, a WeChat Pay request, a
 * WeChat mini program launch, the UnifyPay plugin with a channel code, and UnionPay with a
 * transaction number. Each method only hands the request off, and outcomes arrive later through
 * the SDKs' own callbacks. The exception is aliPay, which posts its result map to the caller's
 * Handler with what set to SDK_PAY_FLAG. payWXWeChat also stores the order number and price in
 * SPUtil before launching.
 */
package com.elratra.trainingroom.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.helper.WxHelper;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.https.HttpGo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnifyPayUtil {

    public static void aliPay(Activity context, String payinfo, Handler mHandler){
        final String orderInfo = payinfo;   // 订单信息

        // payV2 blocks until the user finishes paying, so it runs on a new thread, and the result
        // reaches the caller only through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The handler must check what against SDK_PAY_FLAG and cast obj back to
                // Map<String, String>.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * This value is set as the message code on aliPay's result, so a shared Handler can tell pay
     * results from its other messages.
     */
    public static final int SDK_PAY_FLAG = 1;

    public static void wechatPay(String appid,
                                 String prepayid,
                                 String partnerid,
                                 String noncestr,
                                 String timestamp,
                                 String pkg,
                                 String sign) {

        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = pkg;
        req.sign = sign;
        // extData carries the app name in the request, and WeChat echoes it back in the payment
        // response.
        req.extData = ResourceUtils.getString(R.string.app_name);
        WxHelper.getInstance().api.sendReq(req);
    }

    public static void payWXWeChat(Context context, String orderNum, String orderPrice) {
        // Defaults product_type to 0.
        payWXWeChat(context,orderNum,orderPrice,0);
    }

    public static void payWXWeChat(Context context, String orderNum, String orderPrice, int product_type) {
        // Saved before the launch, so the order stays in preferences while the user is in the mini
        // program.
        SPUtil.put("wx_pay_no",orderNum);
        SPUtil.put("wx_pay_price",orderPrice);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        // The price put in the path goes through Utils.changeF2Y, while the stored wx_pay_price
        // keeps the value as passed. The JWT from HttpGo travels in the query string.
        String path = String.format("app/payment/index?orderNum=%s&orderPrice=%s&product_type=%s&zhiyue_jwt=%s",orderNum,Utils.changeF2Y(orderPrice),product_type, HttpGo.getJWT(context));
        req.path = path;
        IWXAPI api =  WXAPIFactory.createWXAPI(context,"YOUR_WX_APP_ID");
        req.miniprogramType = HLServerRootPath.httpType <= 2 ? 2 : 0;// 测试环境打开体验版，否则打开正式版
        api.sendReq(req);
    }

    public static void payWX(Context context, String payRequest) {
        UnifyPayRequest msg = new UnifyPayRequest();
        // The payload has the same shape as in payAliPay and payAliPayMiniPro, and only this
        // channel code tells the three requests apart.
        msg.payChannel = "01";
        msg.payData = payRequest;
        Log.d("ddebug","payWX ===> " + msg.payData);

        UnifyPayPlugin.getInstance(context).sendPayRequest(msg);
    }

    public static void payAliPay(Context context, String payRequest) {
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "02";
        msg.payData = payRequest;
        UnifyPayPlugin.getInstance(context).sendPayRequest(msg);
    }

    public static void payAliPayMiniPro(Context context, String payRequest) {
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "04";
        msg.payData = payRequest;
        UnifyPayPlugin.getInstance(context).sendPayRequest(msg);
    }

    public static void payCloudQuickPay(Context context,String tn){

        // This fixed string is used when tn is not valid JSON or has no "tn" key. The exception is
        // only printed, and startPay still runs with this string.
        String payInfo = "空";
        try {
            JSONObject jsonObject = new JSONObject(tn);
            payInfo = jsonObject.getString("tn");

        } catch (JSONException e) {
            e.printStackTrace();

        }

        // Nothing is returned here, and the outcome arrives through the UnionPay SDK's callback.
        UPPayAssistEx.startPay(context,
                null, null, payInfo,
                "00"      // 正式交易
        );

        Log.d("test","云闪付支付 tn = " + payInfo);
    }
}
