/*
 * Holds the detail of one group-buying offer for a course as a mutable bean. It covers the course
 * and its two prices, the state and size of the group, the caller's purchase and order state, a
 * block of share data and a list of member head entries. Each value is a private field with a
 * plain getter and setter that neither check nor copy, so callers fill it field by field and read
 * back exactly what was stored. The class and both nested types implement Serializable, so a whole
 * detail can go through Java serialization with its nested data.
 */
package com.elratra.trainingroom.module.groupbuying.model;

import java.io.Serializable;
import java.util.List;

public class GroupBuyingDetailModel implements Serializable {

    private int course_id;
    private String course_name;
    private String course_cover;
    /**
     * The regular price and the group price are separate ints, and nothing here ties one to the
     * other, so a group price above the course price is stored as given.
     */
    private int course_price;
    private int course_group_price;
    private String group_text;
    private int group_status;
    private int group_id;
    /**
     * Held as an int, so an end time can never exceed Integer.MAX_VALUE.
     */
    private int end_time;
    private int group_members_quota;
    /**
     * Nothing links group_member_mum to group_members_quota, so a member count above the quota is
     * kept as it is.
     */
    private int group_member_mum;
    /**
     * is_buy and order_status are bare ints with no range check, and any value set is returned
     * unchanged.
     */
    private int is_buy;
    private int order_status;
    private int pay_money;
    private GroupBuyingShareData group_share_data;
    /**
     * Stays null until setData is called, and getData hands back this same list, so a caller's
     * changes to it show up in the model.
     */
    private List<GroupBuyingHeadData> data;


    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public void setCourse_cover(String course_cover) {
        this.course_cover = course_cover;
    }

    public int getCourse_price() {
        return course_price;
    }

    public void setCourse_price(int course_price) {
        this.course_price = course_price;
    }

    public int getCourse_group_price() {
        return course_group_price;
    }

    public void setCourse_group_price(int course_group_price) {
        this.course_group_price = course_group_price;
    }

    public String getGroup_text() {
        return group_text;
    }

    public void setGroup_text(String group_text) {
        this.group_text = group_text;
    }

    public int getGroup_status() {
        return group_status;
    }

    public void setGroup_status(int group_status) {
        this.group_status = group_status;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getGroup_members_quota() {
        return group_members_quota;
    }

    public void setGroup_members_quota(int group_members_quota) {
        this.group_members_quota = group_members_quota;
    }

    public int getGroup_member_mum() {
        return group_member_mum;
    }

    public void setGroup_member_mum(int group_member_mum) {
        this.group_member_mum = group_member_mum;
    }

    public List<GroupBuyingHeadData> getData() {
        return data;
    }

    public void setData(List<GroupBuyingHeadData> data) {
        this.data = data;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getPay_money() {
        return pay_money;
    }

    public void setPay_money(int pay_money) {
        this.pay_money = pay_money;
    }

    public GroupBuyingShareData getGroup_share_data() {
        return group_share_data;
    }

    public void setGroup_share_data(GroupBuyingShareData group_share_data) {
        this.group_share_data = group_share_data;
    }

    /**
     * Being static, a head entry can be built without an enclosing model, and its only constructor
     * needs both values, so there is no no-argument way to create one.
     */
    public static class GroupBuyingHeadData implements Serializable {

        private int is_leader;
        /**
         * Typed as Object, so any value is accepted and a reader must cast it to whatever type the
         * caller stored.
         */
        private Object avatar;

        public GroupBuyingHeadData(int is_leader,Object avatar){
            this.is_leader = is_leader;
            this.avatar = avatar;
        }

        public int getIs_leader() {
            return is_leader;
        }

        public void setIs_leader(int is_leader) {
            this.is_leader = is_leader;
        }

        public Object getAvatar() {
            return avatar;
        }

        public void setAvatar(Object avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * Being an inner class, each instance keeps a reference to an enclosing
     * GroupBuyingDetailModel, so it can only be created through one, and serializing it writes
     * that outer model as well.
     */
    public class GroupBuyingShareData implements Serializable{
        private String sharing_description;
        private String sharing_icon;
        private String sharing_title;
        private String sharing_url;

        public String getSharing_title() {
            return sharing_title;
        }

        public void setSharing_title(String sharing_title) {
            this.sharing_title = sharing_title;
        }

        public String getSharing_description() {
            return sharing_description;
        }

        public void setSharing_description(String sharing_description) {
            this.sharing_description = sharing_description;
        }

        public String getSharing_icon() {
            return sharing_icon;
        }

        public void setSharing_icon(String sharing_icon) {
            this.sharing_icon = sharing_icon;
        }

        public String getSharing_url() {
            return sharing_url;
        }

        public void setSharing_url(String sharing_url) {
            this.sharing_url = sharing_url;
        }
    }


}
