/*
 * Holds one title record on a BaseResponse subclass. Its fields are public, and Lombok @Data also
 * generates accessors, equals, hashCode and toString for them.
 */
package com.elratra.trainingroom.module.mine.model;

import com.elratra.trainingroom.network.BaseResponse;

import lombok.Data;

@Data
public class TitleInfoModel extends BaseResponse {

    /**
     * address :
     * approval_opinion :
     * approval_status : 1
     * cp_ids : 1
     * created_at :
     * id : 4
     * img :
     * name :
     * title :
     * uid : 1
     */

    public String address;
    public String approval_opinion;
    /**
     * Kept as a String, so a numeric status like the sample 1 is held as text.
     */
    public String approval_status;
    public String cp_ids;
    public String created_at;
    public String id;
    public String img;
    public String name;
    public String title;
    public String uid;


}
