/*
 * Request body shared by the top-up and community calls; Lombok builds equals and hashCode
 * including the BaseRequest fields.
 */
package com.elratra.trainingroom.module.mine.model;

import com.elratra.trainingroom.network.BaseRequest;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A points top-up package (price in yuan, points bought), sent back with the pay type to top up.
 * The community presenters reuse it as a request for a post or comment id (cid/id), its status and
 * the student's phone. Numbers are boxed so that fields a request leaves unset are not sent.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DespositBean extends BaseRequest implements Serializable {

    private Integer id;
    private String price;
    private String points;
    private Integer type;
    private Integer cid;
    private Integer status;
    private String status_explain;
    private String student_mobile;
    /**
     * Paging values are strings here, unlike the int paging fields of the other requests.
     */
    private String page_index;
    private String page_size;
}
