/*
 * Lombok data row of the invitation record list: the invitee's name and phone, and the two parts
 * of the avatar URL.
 */
package com.elratra.trainingroom.module.mine.model;

import lombok.Data;

/**
 * A friend the user invited; the avatar URL is avatar_base_url followed by avatar_path.
 */
@Data
public class InvitationRecordModel {

    private String username;
    private String mobile;
    private String avatar_base_url;
    private String avatar_path;
}
