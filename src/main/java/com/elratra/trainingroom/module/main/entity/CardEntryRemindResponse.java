/*
 * Response type extending BaseResponse whose details list carries the card entry reminder models;
 * the list is null until setDetails is called, so iterating it unset throws.
 */
package com.elratra.trainingroom.module.main.entity;

import com.elratra.trainingroom.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 卡片入口提醒
 */
public class CardEntryRemindResponse extends BaseResponse implements Serializable {

    private List<CardEntryRemindModel> details;

    public List<CardEntryRemindModel> getDetails() {
        return details;
    }

    public void setDetails(List<CardEntryRemindModel> details) {
        this.details = details;
    }
}
