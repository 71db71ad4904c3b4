/*
 * Request parameters with integer cid and pid, a mobile string and a text context; Lombok
 * generates accessors and equality that includes BaseRequest's fields.
 */
package com.elratra.trainingroom.module.main.entity;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommunityCommentRequestModel extends BaseRequest {
    private int cid;
    private String student_mobile;
    private String context;
    private int pid;
}
