/*
 * String-typed request parameters, including page index and size; Lombok @Data generates accessors
 * and toString, and equality also compares BaseRequest's fields through callSuper.
 */
package com.elratra.trainingroom.module.main.entity;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommunityCommentListModel extends BaseRequest {
    private String pid;
    private String page_index;
    private String user_id;
    private String page_size;
    private String cid;
    private String student_mobile;
    private String children;
    private String status;
}
