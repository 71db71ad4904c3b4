/*
 * Serializable holder for one card entry reminder: a card title, stage and activity names, an
 * image string and the activity and card ids, each exposed through a plain getter and setter.
 */
package com.elratra.trainingroom.module.main.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization; the string fields stay
 * null until set.
 */
public class CardEntryRemindModel implements Serializable {

    private String card_title;
    private String stage_name;
    private String activity_name;
    private String img;
    /**
     * Like card_id below, this is zero when never set, since int fields default to 0.
     */
    private int activity_id;
    private int card_id;

    public String getCard_title() {
        return card_title;
    }

    public void setCard_title(String card_title) {
        this.card_title = card_title;
    }

    public String getStage_name() {
        return stage_name;
    }

    public void setStage_name(String stage_name) {
        this.stage_name = stage_name;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public int getCard_id() {
        return card_id;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }
}
