/*
 * Generic view callbacks covering several requests: a general data load, a deposit list and
 * payment flow, an int pay status, a query returning a string, and a sign-in dialog model.
 */
package com.elratra.trainingroom.module.mine.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.module.mine.model.DespositBean;
import com.elratra.trainingroom.module.mine.model.SignInDialogModel;

import java.util.List;

public interface IntegralCenterInterface<T> extends BaseViewInterface {

    /**
     * T is shared with goDepositData, so both results must be of the same type.
     */
    void getDataSuccess(T data);

    void getDataFail(String message);

    /**
     * 得到充值列表数据
     */
    void getDepositListData(List<DespositBean> data);

    /**
     * 显示中文错误 OR 跳转至结果页面
     */
    void queryPayResult(int payStatus);

    /**
     * 说明是微信支付 跳转微信网页
     */
    void goDepositData(T data);

    void queryAllCereerResult(String string);

    void queryAllCereerResultFail(String message);

    void getSignInDialog(SignInDialogModel data);

}
