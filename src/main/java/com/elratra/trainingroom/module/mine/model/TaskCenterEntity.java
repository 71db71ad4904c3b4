/*
 * Describes one task-center task: button type, approval status, description, finished and total
 * times, jump target, points value, title and unit name. Each field is a plain JavaBean property
 * with one getter and one setter. Several fields are declared after the accessors; Java allows
 * this, so their place in the class has no effect.
 */
package com.elratra.trainingroom.module.mine.model;

import java.io.Serializable;

public class TaskCenterEntity implements Serializable {
    /*
     * 参考值tasks[int]:btn_type(int) 1:跳转到任务页面 2:领取积分 3:已领取
     */
    private int btn_type;
    /**
     * int fields are 0 when never set, so a 0 here cannot be told apart from a missing value; only
     * the String fields can be null.
     */
    private int approval_status;
    /**
     * 描述
     */
    private String description;

    /**
     * 是否领取(1:否 2:是)
     */
    private int finished_times;

    public int getBtn_type() {
        return btn_type;
    }

    public void setBtn_type(int btn_type) {
        this.btn_type = btn_type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFinished_times() {
        return finished_times;
    }

    public void setFinished_times(int finished_times) {
        this.finished_times = finished_times;
    }

    /**
     * Returns the raw string with no parsing, so a caller that navigates on it must handle null.
     */
    public String getJump_to() {
        return jump_to;
    }

    public void setJump_to(String jump_to) {
        this.jump_to = jump_to;
    }

    public int getPer_points() {
        return per_points;
    }

    public void setPer_points(int per_points) {
        this.per_points = per_points;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal_times() {
        return total_times;
    }

    public void setTotal_times(int total_times) {
        this.total_times = total_times;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    /**
     * 跳转
     */
    private String jump_to;

    /**
     * 积分值
     */
    private int per_points;

    /**
     * 标题
     */
    private String title;

    /**
     * 完成次数
     */
    private int total_times;

    /**
     * 单位（次/分钟）
     */
    private String unit_name;

    public int getApproval_status() {
        return approval_status;
    }

    public void setApproval_status(int approval_status) {
        this.approval_status = approval_status;
    }
}
