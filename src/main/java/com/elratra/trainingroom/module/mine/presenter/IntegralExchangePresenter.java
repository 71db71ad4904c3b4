/*
 * Redeems an exchange code for points through a signed GET to version 4 of the "coupon-exchange"
 * service and hands the result to the exchange view. A reply that arrives already parsed and one
 * that arrives as raw JSON both end up as a BaseResponse passed to getSuccess. Every failure goes
 * to getFail with its message.
 */
package com.elratra.trainingroom.module.mine.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.mine.iview.ExchangeInterface;
import com.elratra.trainingroom.module.mine.request.IntegralExchangeRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 兑换积分模块
 */
public class IntegralExchangePresenter extends BassPresenter {

    private ExchangeInterface ihRechargeView;
    public IntegralExchangePresenter(ExchangeInterface iHInviteShareView, Activity context) {
        super(iHInviteShareView, context);
        ihRechargeView = iHInviteShareView;
    }
    /**
     * 使用兑换码兑换
     */
    public void getExchangeIntegralData( String Key) {
        // The code is passed through unchanged as the request's key field.
        IntegralExchangeRequest request = new IntegralExchangeRequest();
        request.setKey(Key);
        RequestPackage requestPackage = RequestPackage.newSign("coupon-exchange", request, null);
        requestPackage.setServiceVersion(4);
        newRequestNetworkDataGet(requestPackage);
    }
    @Override
    protected   void onRequestSuccess(BaseResponse baseResponse, String action, Object attathData) {

        switch (action) {
            case "coupon-exchange": //  兑换积分获取充值金额数据
                ihRechargeView. getSuccess(baseResponse);
                break;
        }


    }
    // 数据请求
    @Override
    protected void onRequestNoParse(String json, String action, Object attathData) throws JSONException {

        switch (action) {
            case "coupon-exchange": //  兑换积分获取充值金额数据
                // Raw JSON is parsed into the same BaseResponse type that the parsed path
                // receives, so the view handles both alike.
                BaseResponse baseResponse = GsonUtils.fromJson(json, BaseResponse.class);
                ihRechargeView. getSuccess(baseResponse);
                break;

        }
    }




    @Override
    protected void onRequestFail(Response response, String action, Call call, Object attathData, String msg) {

        ihRechargeView. getFail( msg);
    }

}
