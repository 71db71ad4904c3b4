/*
 * Task-center response extending BaseResponse: three lists of TaskCenterEntity, a flag for whether
 * all static tasks are finished, and a wallet balance. Getters hand back the stored lists
 * themselves, so any of them may be null and must be checked.
 */
package com.elratra.trainingroom.module.mine.model;

import com.google.gson.annotations.SerializedName;
import com.elratra.trainingroom.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class TaskCenterModel extends BaseResponse implements Serializable {

    /**
     * Starts at 0 rather than null, so a fresh instance reports 0 until the setter replaces it.
     */
    private Integer is_static_finished_all = 0;

    public Integer getIs_static_finished_all() {
        return is_static_finished_all;
    }

    public void setIs_static_finished_all(Integer is_static_finished_all) {
        this.is_static_finished_all = is_static_finished_all;
    }

    /**
     * 签到任务
     */
    private List<TaskCenterEntity> daily;
    /**
     * 挑战任务
     */
    private List<TaskCenterEntity> extra;
    /**
     * 养成任务
     */
    @SerializedName("static")
    private List<TaskCenterEntity> perpetual;
    /**
     * 钱包余额
     */
    private Integer wallet_balance;

    public List<TaskCenterEntity> getDaily() {
        return daily;
    }

    public void setDaily(List<TaskCenterEntity> daily) {
        this.daily = daily;
    }

    public List<TaskCenterEntity> getExtra() {
        return extra;
    }

    public void setExtra(List<TaskCenterEntity> extra) {
        this.extra = extra;
    }

    public List<TaskCenterEntity> getPerpetual() {
        return perpetual;
    }

    public void setPerpetual(List<TaskCenterEntity> perpetual) {
        this.perpetual = perpetual;
    }

    public Integer getWallet_balance() {
        return wallet_balance;
    }

    public void setWallet_balance(Integer wallet_balance) {
        this.wallet_balance = wallet_balance;
    }
}
