/*
 * Holds one order row in plain fields behind getters and setters, with no logic of its own. The
 * ids are mixed in type: order_id and order_group_id are strings while group_id, course_id and
 * mode_id are ints, so a missing int id reads as 0 rather than null.
 */
package com.elratra.trainingroom.module.course.entity;

/**
 * One course order in the order list. actual_payment is in fen (points for payment_type "7");
 * remaining_time is the seconds left to pay or to fill the group; order_state is changed locally
 * when an order is cancelled or its countdown runs out.
 */
public class CourseOrderRep {

    private String order_id;
    private String order_group_id;
    private int group_id;
    private int course_id;
    private String name;
    private String cover;
    private String mode;
    private int mode_id;
    private String created_at;
    /**
     * Changed in place on cancel or timeout, so after such a change it no longer matches what the
     * server sent.
     */
    private int order_state;
    /**
     * A string code, so compare it with "7" by equals, not with the int 7.
     */
    private String payment_type;
    /**
     * Example: 1990 read as fen is 19.90 yuan; with payment_type "7" the same 1990 is 1990 points,
     * so dividing by 100 would be wrong there.
     */
    private int actual_payment;
    /**
     * An int count read beside remaining_time while the group is not yet full; it defaults to 0
     * when absent.
     */
    private int remaining_group_purchasing_quota;
    /**
     * Example: 3725 is 1 h 2 min 5 s; as an int it holds whole seconds only.
     */
    private int remaining_time;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_group_id() {
        return order_group_id;
    }

    public void setOrder_group_id(String order_group_id) {
        this.order_group_id = order_group_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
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

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getMode_id() {
        return mode_id;
    }

    public void setMode_id(int mode_id) {
        this.mode_id = mode_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public int getActual_payment() {
        return actual_payment;
    }

    public void setActual_payment(int actual_payment) {
        this.actual_payment = actual_payment;
    }

    public int getRemaining_group_purchasing_quota() {
        return remaining_group_purchasing_quota;
    }

    public void setRemaining_group_purchasing_quota(int remaining_group_purchasing_quota) {
        this.remaining_group_purchasing_quota = remaining_group_purchasing_quota;
    }

    public int getRemaining_time() {
        return remaining_time;
    }

    public void setRemaining_time(int remaining_time) {
        this.remaining_time = remaining_time;
    }
}
