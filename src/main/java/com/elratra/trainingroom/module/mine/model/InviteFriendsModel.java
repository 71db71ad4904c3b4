/*
 * Serializable, so it can travel in an Intent or Bundle; status is a string, so compare it with
 * "1" and not with a number.
 */
package com.elratra.trainingroom.module.mine.model;

import java.io.Serializable;

import lombok.Data;

/**
 * A friend invited in an invitation activity; status "1" when the friend took the invitation but has not registered yet.
 */
@Data
public class InviteFriendsModel implements Serializable {

    private String mobile;
    private String avatar;
    private String status;
}
