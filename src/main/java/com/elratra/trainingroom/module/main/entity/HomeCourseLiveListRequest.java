/*
 * Paged list request built on BaseRequest. With callSuper set to true, the generated equals and
 * hashCode compare the inherited fields as well as the page and status fields.
 */
package com.elratra.trainingroom.module.main.entity;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper = true)
public class HomeCourseLiveListRequest  extends BaseRequest {


    private int page_index;
    private int page_size;
    /**
     * Kept as a String; it is passed on unchanged.
     */
    private String status;

    public int getPage_index() {
        return page_index;
    }

    public int getPage_size() {
        return page_size;
    }

    public String getStatus() {
        return status;
    }

}
