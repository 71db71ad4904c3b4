/*
 * Pairs an Android CountDownTimer with a Long time value; Lombok @Data generates the accessors.
 */
package com.elratra.trainingroom.module.course.entity;

import android.os.CountDownTimer;

import lombok.Data;

@Data
public class CountDownTimerModel {
    private CountDownTimer countDownTimer = null;
    private Long time;
}
