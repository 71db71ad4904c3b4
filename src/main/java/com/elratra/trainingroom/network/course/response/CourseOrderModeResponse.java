/*
 * Holds the fields of one course order: status, payment type and time, money amounts as strings,
 * course identity and mode, group ids, a trade number and a countdown. It has plain getters and
 * setters and no other logic. Only three accessors do more than pass a field through:
 * getCount_down boxes the primitive into a Long, and getCourses_type and getWebcast_status return
 * -1 for an unset Integer.
 */
package com.elratra.trainingroom.network.course.response;

import com.elratra.trainingroom.network.BaseResponse;

public class CourseOrderModeResponse extends BaseResponse{
    private String order_status;
    private int payment_type;
    private String created_at;
    /**
     * Primitive long, so it is 0 when never set and can never be null.
     */
    private long count_down;
    private String current_unix;
    private String cover;
    private String course_id;
    private String course_mode;
    private String course_name;
    private String create_date;
    private String discount_money;
    private String groupid;
    private String groupid_order;
    private String order_state;
    private String order_type;
    private String pay_date;
    private String pay_money;
    private String pay_type;
    private String received_money;
    private String student_id;
    private String title;
    private String lesson_list;
    private String payment_time;
    private String out_trade_no;
    private String total_paid_real;
    /**
     * Boxed so an absent value stays null inside the object; the getter turns that null into -1.
     */
    private Integer courses_type;
    /**
     * Also boxed and nullable; getWebcast_status reports -1 when it is null, so callers never
     * unbox a null.
     */
    private Integer webcast_status;
    /**
     * Primitive, so it defaults to 0 when never set.
     */
    private int is_free;

    /**
     * Returns a Long autoboxed from the primitive field, so the result is never null; an unset
     * countdown reads as 0.
     */
    public Long getCount_down() {
        return count_down;
    }

    public void setCount_down(long count_down) {
        this.count_down = count_down;
    }

    public String getCurrent_unix() {
        return current_unix;
    }

    public void setCurrent_unix(String current_unix) {
        this.current_unix = current_unix;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_mode() {
        return course_mode;
    }

    public void setCourse_mode(String course_mode) {
        this.course_mode = course_mode;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupid_order() {
        return groupid_order;
    }

    public void setGroupid_order(String groupid_order) {
        this.groupid_order = groupid_order;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getPay_date() {
        return pay_date;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getReceived_money() {
        return received_money;
    }

    public void setReceived_money(String received_money) {
        this.received_money = received_money;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLesson_list() {
        return lesson_list;
    }

    public void setLesson_list(String lesson_list) {
        this.lesson_list = lesson_list;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public void setPayment_time(String payment_time) {
        this.payment_time = payment_time;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getTotal_paid_real() {
        return total_paid_real;
    }

    public void setTotal_paid_real(String total_paid_real) {
        this.total_paid_real = total_paid_real;
    }

    public Integer getCourses_type() {
        // Maps null to -1 so callers can unbox safely; any stored value, including a stored -1, is
        // returned as is.
        return courses_type == null ? -1 : courses_type;
    }

    public void setCourses_type(Integer courses_type) {
        this.courses_type = courses_type;
    }

    public Integer getWebcast_status() {
        // Same rule as getCourses_type: a null status becomes -1, and any set value passes
        // through.
        return webcast_status != null ? webcast_status : -1;
    }

    public void setWebcast_status(Integer webcast_status) {
        this.webcast_status = webcast_status;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }
}
