/*
 * Extends BaseResponse with the details of a single course order. These cover the order and group
 * ids, the creation date, order state and payment type, several money amounts, points, a payment
 * deadline, the course it buys and a mode, plus an optional nested block of group information.
 * Every value is a private field behind a plain getter and setter with no checks. Callers read the
 * fields straight back, and group_info_arr is null unless it has been set.
 */
package com.elratra.trainingroom.module.groupbuying.model;

import com.elratra.trainingroom.network.BaseResponse;

import java.io.Serializable;

public class OrderDetailsResponse extends BaseResponse {

    /**
     * The order id and group id are Strings, while course_id here and group_id in the nested block
     * are ints, so comparing them needs a conversion.
     */
    private String id;
    private String groupid;
    private String create_date;
    private int order_state;
    private int pay_type;
    private int pay_money;
    private int received_money;
    private int discount_money;
    private int coupons_money;
    private int is_group;
    private int points;
    /**
     * The payment deadline is an int and create_date is a String, so the two dates need different
     * handling before they can be compared.
     */
    private int pay_end_date;
    private int course_id;
    private String name;
    private String cover;
    private int mode;
    /**
     * A single nested object, not a list, and it stays null until set, so code reading group
     * fields has to check for null first.
     */
    private OrderDetailsModel group_info_arr;

    /**
     * This getter and setter pair is named coupons_discount but reads and writes the coupons_money
     * field. Anything that works through bean property names sees coupons_discount, while the
     * stored field is coupons_money.
     */
    public int getCoupons_discount() {
        return coupons_money;
    }

    public void setCoupons_discount(int coupons_discount) {
        this.coupons_money = coupons_discount;
    }

    public int getIs_group() {
        return is_group;
    }

    public void setIs_group(int is_group) {
        this.is_group = is_group;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getPay_money() {
        return pay_money;
    }

    public void setPay_money(int pay_money) {
        this.pay_money = pay_money;
    }

    public int getReceived_money() {
        return received_money;
    }

    public void setReceived_money(int received_money) {
        this.received_money = received_money;
    }

    public int getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(int discount_money) {
        this.discount_money = discount_money;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPay_end_date() {
        return pay_end_date;
    }

    public void setPay_end_date(int pay_end_date) {
        this.pay_end_date = pay_end_date;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public OrderDetailsModel getGroup_info_arr() {
        return group_info_arr;
    }

    public void setGroup_info_arr(OrderDetailsModel group_info_arr) {
        this.group_info_arr = group_info_arr;
    }


    /**
     * Being an inner class, each instance holds a reference to its enclosing OrderDetailsResponse,
     * and serializing it also writes that enclosing response.
     */
    public class OrderDetailsModel implements Serializable{
        private int group_id;
        private int group_order_id;
        private int group_member_minimum;
        private int group_member_num;
        /**
         * Boxed as Long, so end_at can be null, and unboxing it in arithmetic then throws
         * NullPointerException.
         */
        private Long end_at;

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public int getGroup_order_id() {
            return group_order_id;
        }

        public void setGroup_order_id(int group_order_id) {
            this.group_order_id = group_order_id;
        }

        public int getGroup_member_minimum() {
            return group_member_minimum;
        }

        public void setGroup_member_minimum(int group_member_minimum) {
            this.group_member_minimum = group_member_minimum;
        }

        public int getGroup_member_num() {
            return group_member_num;
        }

        public void setGroup_member_num(int group_member_num) {
            this.group_member_num = group_member_num;
        }

        public Long getEnd_at() {
            return end_at;
        }

        public void setEnd_at(Long end_at) {
            this.end_at = end_at;
        }
    }

}
