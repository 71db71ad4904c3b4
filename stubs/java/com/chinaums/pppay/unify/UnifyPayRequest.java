/* Stand-in for the ChinaUMS UnifyPay plug-in (not served by the registry): plain billing stand-in: no payment app is reachable, so every request ends unpaid; written from the app's calls. */
package com.chinaums.pppay.unify;

/** One payment request: the channel ("01" WeChat, "02" Alipay, "04" Alipay mini program, ...) and the server's pay data. */
public class UnifyPayRequest {

    public static final String CHANNEL_WEIXIN = "01";
    public static final String CHANNEL_ALIPAY = "02";
    public static final String CHANNEL_ALIPAY_MINI_PROGRAM = "04";

    public String payChannel;
    public String payData;
}
