/*
 * Drives the points recharge screen by posting three signed requests to version 2 services: list
 * the deposit options, start a deposit payment, and query a transaction's status. Each raw JSON
 * reply goes to the matching recharge view method, chosen by the same path string that built the
 * request. Parsed-response success is left empty here, and every failure becomes a toast.
 */
package com.elratra.trainingroom.module.mine.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.mine.iview.IHRechargeView;
import com.elratra.trainingroom.module.mine.model.DespositBean;
import com.elratra.trainingroom.module.mine.model.DespositPayBean;
import com.elratra.trainingroom.module.mine.model.DespositQueryBean;
import com.elratra.trainingroom.module.mine.model.DespositTranResult;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.utils.GsonUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class HLRechargePresenter extends BassPresenter {

    /**
     * Same object that is handed to the superclass, kept with its recharge-specific type so
     * replies can reach the recharge methods.
     */
    private IHRechargeView ihRechargeView;

    public HLRechargePresenter(IHRechargeView iHInviteShareView, Activity context) {
        super(iHInviteShareView, context);
        ihRechargeView = iHInviteShareView;
    }


    @Override
    protected   void onRequestSuccess(BaseResponse baseResponse, String action, Object attathData) {

    }

    // 查询支付结果
    public void queryPayStatus(String transatNumber) {
        // Only the transaction number is sent; the status comes back later in onRequestNoParse
        // under the "points/get-deposit-status" case.
        DespositQueryBean despositQueryBean = new DespositQueryBean();
        despositQueryBean.setTransactionNo(transatNumber);
        RequestPackage requestPackage = RequestPackage.newSign("points/get-deposit-status", despositQueryBean, null);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * 充值获取渲染数据
     */
    public void getDataList() {
        // An empty BaseRequest is passed because the list call carries no fields of its own.
        RequestPackage requestPackage = RequestPackage.newSign("points/deposit-list", new BaseRequest(), null);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataPost(requestPackage);
    }

    // 数据请求
    @Override
    protected void onRequestNoParse(String json, String action, Object attathData) throws JSONException {

        // Each case name matches a path that a request method in this class passed to
        // RequestPackage.newSign; an action with no case is dropped silently.
        switch (action) {
            case "points/deposit-list": //  充值 获取数据
                // Only the list parse is wrapped: on an exception the trace is printed and the
                // view is not called, while the other two cases have no such guard.
                try {
                    List<DespositBean> data = GsonUtils.jsonToList(json, DespositBean.class);
                    ihRechargeView.getDepositListData(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "points/deposit": //  充值 支付
                DespositPayBean despositPayBean = GsonUtils.fromJson(json, DespositPayBean.class);
                ihRechargeView.goDepositData(despositPayBean);

                break;
            case "points/get-deposit-status": //  充值查询返回结果
                DespositTranResult result = GsonUtils.fromJson(json, DespositTranResult.class);
                // Only the status field of the parsed result reaches the view.
                ihRechargeView.queryPayResult(result.getStatus());
                break;
        }
    }


    /**
     * 充值支付
     * @param type
     * @param mBean
     */
    public void goDesposit(int type, DespositBean mBean) {
        // The payment type is written into the caller's own bean before it is sent as the request
        // body, so the bean still holds that type afterwards.
        mBean.setType(type);
        RequestPackage requestPackage = RequestPackage.newSign("points/deposit", mBean, null);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataPost(requestPackage);
    }

    @Override
    protected void onRequestFail(Response response, String action, Call call, Object attathData, String msg) {
        // Failures on all three actions show the same prefix followed by msg.
        ihRechargeView.toastMsg("服务器数据异常" + msg);
    }


}
