/*
 * Pairs an id with a display value, both Strings, with Lombok-generated accessors and equality.
 */
package com.elratra.trainingroom.module.mine.model;

import com.elratra.trainingroom.network.BaseResponse;

import lombok.Data;

@Data
public class TitleModel extends BaseResponse  {

    /**
     * id : 1
     * value : 正高级职称
     */

    private String id;
    private String value;

}
