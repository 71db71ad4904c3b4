/*
 * Receives WeChat Pay results. onCreate builds its own IWXAPI with APP_ID and passes the launching
 * intent to handleIntent, and onNewIntent does the same for later intents, so onResp fires with
 * the payment outcome. For a pay response, onResp stores the errCode in statue. On failure or
 * cancel it shows a toast and finishes. On success it reads and then removes the pending order
 * entries in the "app_config" preferences, sets BuyTrainRoomActivity.WX_PAYED, posts three
 * EventBus events and finishes. The activity also serves as the IHTrainRoomPayView for the
 * HlCoursePayPresenter it creates, and it shows getPayFail messages as toasts.
 */
package com.elratra.trainingroom.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.course.activity.BuyTrainRoomActivity;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomPayView;
import com.elratra.trainingroom.module.course.presenter.HlCoursePayPresenter;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.windows.HLApplicationManage;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, IHTrainRoomPayView {

    public static final String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private ImageView imgShow;

    private IWXAPI api;
    private String paidNo;
    private SharedPreferences preferences;
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private TextView tvMoney, tvNum, tvStatue;
    private int statue = 1;
    private ViewTitleBar mTitleBar;
    private Context mContext;
    private HlCoursePayPresenter hlCoursePayPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // handleIntent needs the api created just above, and it may call onResp, and so finish,
        // before the presenter and layout are set up.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);

        hlCoursePayPresenter = new HlCoursePayPresenter(this, this);
        initview();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Later pay results delivered to the running activity go through the same onResp path as
        // the first one.
        api.handleIntent(intent, this);
        LogUtil.e("aaa", "wx_pay:" + intent.getDataString() + "" + "intent:" + intent.toString());
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // statue is recorded for every pay-type response, including codes that match none of
            // the cases below and so neither toast nor finish.
            statue = resp.errCode;
            switch (resp.errCode) {
                // The toast marks -1 as a failed payment, and the activity closes right after it.
                case -1:
                    StringToast.alert(HLApplicationManage.getInstance().getAppContext(), "支付失败");
                    finish();
                    break;
                // The toast marks -2 as a payment the user cancelled.
                case -2:
                    StringToast.alert(HLApplicationManage.getInstance().getAppContext(), "取消支付");
                    finish();
                    break;
                case 0:
                    // The application context is used here, so the same private "app_config" file
                    // is read whichever context wrote it.
                    preferences = HLApplicationManage.getInstance().getApplicationContext().getSharedPreferences("app_config",
                            MODE_PRIVATE);
                    // The order number is copied into paidNo before its key is removed below, and
                    // it defaults to an empty string if the key is absent.
                    paidNo = preferences.getString("wx_pay_no", "");

                    // The static flag is already true by the time the events below are posted.
                    BuyTrainRoomActivity.WX_PAYED = true;// 支付完成
                    SharedPreferences.Editor editor = preferences.edit();// 获取编辑器
                    // Both pending order entries are cleared, and commit writes them
                    // synchronously, so the keys are gone before any event is posted.
                    editor.remove("wx_pay_no");
                    editor.remove("wx_pay_price");
                    editor.commit();// 提交修改
                    // The three events are posted in this fixed order, and only after that does
                    // the activity finish.
                    EventBus.getDefault().post(new MyEvent(500));
                    EventBus.getDefault().post(new MessageEvent(100007, null));
                    EventBus.getDefault().post(new MessageEvent(100001, null));
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initview() {
        setContentView(R.layout.activity_wx_pay);
    }

    @Override
    public void createPayOrderSuccess(String paidNo) {
    }

    @Override
    public void createPayOrderFail(String msg) {
    }

    @Override
    public void getCouponSuccess(String obj) {
    }

    @Override
    public void getCouonFail(String msg) {
    }

    @Override
    public void getPaySuccess() {

    }

    @Override
    public void getPayInfo(String info) {

    }

    @Override
    public void getPayFail(String msg) {
        // The presenter's failure message is shown as a toast on this activity.
        StringToast.alert(this, msg);

    }


    @Override
    public void getPayInfoFail(String msg) {

    }

    /**
     * 创建支付订单成功
     *
     * @param info
     */
    @Override
    public void createWxPaySuccess(String info) {

    }

    /**
     * 创建支付订单失败
     *
     * @param msg
     */
    @Override
    public void createWxPayFail(String msg) {

    }

    @Override
    public void getOderCheck(String orderInfo) {

    }

    @Override
    public void getOderCheckFail(String msg) {
    }

    @Override
    public void updateNetworkData(Object... data) {

    }

    @Override
    public Context getCurrentContext() {
        return null;
    }

    @Override
    public void createCourseOrderFail(String errorInfo) {

    }


}
