/*
 * One sign-in reward: day number, prize type and prize value, with Lombok-generated accessors.
 */
package com.elratra.trainingroom.module.mine.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class SignInModel implements Serializable {

    /**
     * sign_day : 1
     * prize_type : 2
     * prize_value : 积分
     */

    private int sign_day;
    private int prize_type;
    private String prize_value;
}
