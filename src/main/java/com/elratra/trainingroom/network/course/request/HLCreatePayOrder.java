/*
 * Gathers the parameters for creating a course payment order, covering price, coupon, points,
 * group-buy, order and lesson-selection values, through plain getters and setters. No setter
 * checks or converts its input, and nothing ties one field to another. A caller must fill
 * whichever combination its request needs. String fields start as null and int fields as 0, except
 * amount_type and payment_platform, which start at 1.
 */
package com.elratra.trainingroom.network.course.request;

import com.elratra.trainingroom.network.BaseRequest;

import java.util.ArrayList;

public class HLCreatePayOrder extends BaseRequest {
    private int payment_type;// 支付方式
    /**
     * Defaults to 1, so an order built without setAmount_type carries price type 1.
     */
    private int amount_type = 1;// 价格类型
    private String type;
    /**
     * id_course is a String while course_id is an int. Both are kept separately and neither setter
     * updates the other, so set whichever one the request uses.
     */
    private String id_course;
    private String price;
    private int course_id;
    private String mobile;
    private String id;
    private String groupsn;//团购SN
    /**
     * Held as a String, so no rounding or arithmetic happens here; the caller supplies the amount
     * already formatted, as with price and total_paid.
     */
    private String discount_money;//优惠金额
    /**
     * A primitive int, so it reads 0 when no coupon is set.
     */
    private int coupons_id;
    private int points;// 实际支付价格积分部分

    private String order_id;
    private String lesson_ids;
    /**
     * The caller's list itself is stored, not a copy. Later changes to that list show through
     * getSections, and a null list stays null.
     */
    private ArrayList<String> sections;
    private String total_paid;
    private String out_trade_no;
    /**
     * A String kept apart from the int payment_type; setting one leaves the other unchanged.
     */
    private String pay_type;
    private String cid;
    private String lids;
    private int pay_client;// 支付客户端
    /**
     * Starts at 1, so the platform is 1 unless setPayment_platform changes it.
     */
    private int payment_platform = 1;//支付平台
    private int is_sign;

    public int getCoupons_id() {
        return coupons_id;
    }

    public void setCoupons_id(int coupons_id) {
        this.coupons_id = coupons_id;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }



    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getLesson_ids() {
        return lesson_ids;
    }

    public void setLesson_ids(String lesson_ids) {
        this.lesson_ids = lesson_ids;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public int getAmount_type() {
        return amount_type;
    }

    public void setAmount_type(int amount_type) {
        this.amount_type = amount_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupsn() {
        return groupsn;
    }

    public void setGroupsn(String groupsn) {
        this.groupsn = groupsn;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public String getId_course() {
        return id_course;
    }

    public void setId_course(String id_course) {
        this.id_course = id_course;
    }

    public ArrayList<String> getSections() {
        return sections;
    }

    public void setSections(ArrayList<String> sections) {
        this.sections = sections;
    }

    public String getTotal_paid() {
        return total_paid;
    }

    public void setTotal_paid(String total_paid) {
        this.total_paid = total_paid;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getLids() {
        return lids;
    }

    public void setLids(String lids) {
        this.lids = lids;
    }

    public int getPay_client() {
        return pay_client;
    }

    public void setPay_client(int pay_client) {
        this.pay_client = pay_client;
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
