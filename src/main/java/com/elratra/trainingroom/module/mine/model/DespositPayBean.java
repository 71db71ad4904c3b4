/*
 * Extends BaseResponse with payment data: a String in aliData, a WxPayModel in wxData, and a
 * transaction number, each exposed through a plain hand-written getter and setter.
 */
package com.elratra.trainingroom.module.mine.model;

import com.elratra.trainingroom.network.BaseResponse;

import java.io.Serializable;

public class DespositPayBean extends BaseResponse implements Serializable {

    private String aliData;

    public String getAliData() {
        return aliData;
    }

    public void setAliData(String aliData) {
        this.aliData = aliData;
    }

    /**
     * Unlike aliData, which is a plain String, this payload is a structured WxPayModel object, so
     * the two are read differently.
     */
    private WxPayModel wxData;

    public WxPayModel getWxData() {
        return wxData;
    }

    public void setWxData(WxPayModel wxData) {
        this.wxData = wxData;
    }

    private String transactionNo;

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

}
