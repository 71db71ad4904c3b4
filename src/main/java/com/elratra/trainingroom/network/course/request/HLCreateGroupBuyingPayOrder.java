/*
 * Collects the parameters for creating a group-buying payment order through plain getters and
 * setters, with no checks of its own. Each numeric field is a primitive int, so any field that is
 * never set stays 0. The exception is payment_platform, which starts at 1. return_url is the only
 * object field, so it is the only one that can be null.
 */
package com.elratra.trainingroom.network.course.request;

import com.elratra.trainingroom.network.BaseRequest;

/***
 * 创建拼团订单
 *
 */
public class HLCreateGroupBuyingPayOrder extends BaseRequest {

    private int course_id;
    private int payment_type;// 支付方式
    private int points;// 实际支付价格积分部分
    private int pay_client;// 支付客户端
    /**
     * Null until setReturn_url is called; the value is stored as given.
     */
    private String return_url;// 支付完成跳转的URI

    private int activity_id;//拼团活动ID
    private int group_order_id;//拼团订单ID
    /**
     * Starts at 1 rather than 0, so an order built without setPayment_platform still carries
     * platform 1.
     */
    private int payment_platform = 1;//支付平台
    /**
     * Set only through setIs_sign; it is 0 when never set.
     */
    private int is_sign;

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPay_client() {
        return pay_client;
    }

    public void setPay_client(int pay_client) {
        this.pay_client = pay_client;
    }

    public String getReturn_url() {
        return return_url;
    }

    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public int getGroup_order_id() {
        return group_order_id;
    }

    public void setGroup_order_id(int group_order_id) {
        this.group_order_id = group_order_id;
    }

    public int getPayment_platform() {
        return payment_platform;
    }

    public void setPayment_platform(int payment_platform) {
        this.payment_platform = payment_platform;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }
}
