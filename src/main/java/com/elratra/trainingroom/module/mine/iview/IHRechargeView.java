/*
 * Generic view callbacks for a recharge flow: the deposit option list, a T payload used to open
 * WeChat or Alipay, a message, and an int pay status.
 */
package com.elratra.trainingroom.module.mine.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.module.mine.model.DespositBean;

import java.util.List;

/**
 * <p>描述：充值中心Presenter支持的View实现类</p>
 */
public interface IHRechargeView<T> extends BaseViewInterface {

    /**
     * 得到充值列表数据
     */
    void getDepositListData(List<DespositBean> data);

    /**
     * 跳转微信或者支付宝页面
     */
    void goDepositData(T data);

    /**
     * 显示中文错误 OR 跳转至结果页面
     */
    void toastMsg(String arg0);

    void queryPayResult(int payStatus);
}
