/*
 * Describes one group-buying order: its id, the leader's name and avatar, the minimum member
 * count, the current member count and an end time. It implements Serializable, so it can travel in
 * an Intent or Bundle as one object. It is also the element type of the group list held by
 * VideoCourseGroupBuyingModel.
 */
package com.elratra.trainingroom.module.course.entity;

import java.io.Serializable;

/**
 * @Description: 拼团信息
 */
public class GroupBuyingPeopleModel implements Serializable {
    private int group_order_id;                // 拼团信息id
    private String leader_name;                // 团长名称
    private String leader_avatar;              // 团长头像
    private int group_member_minimum;          // 拼团人数限制
    private int group_member_num;              // 拼团人数
    /**
     * Boxed Long, so it is null when absent; unboxing it into a long without a check throws
     * NullPointerException.
     */
    private Long end_at;                       // 拼团时间

    public int getGroup_order_id() {
        return group_order_id;
    }

    public void setGroup_order_id(int group_order_id) {
        this.group_order_id = group_order_id;
    }

    public String getLeader_name() {
        return leader_name;
    }

    public void setLeader_name(String leader_name) {
        this.leader_name = leader_name;
    }

    public String getLeader_avatar() {
        return leader_avatar;
    }

    public void setLeader_avatar(String leader_avatar) {
        this.leader_avatar = leader_avatar;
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
