/*
 * Extends BaseResponse with a details list of SchoolModel; Lombok @Data generates its accessors.
 */
package com.elratra.trainingroom.module.mine.model;

import com.elratra.trainingroom.network.BaseResponse;

import java.util.ArrayList;

import lombok.Data;

/**
 * 学校
 */

@Data
public class SchoolJsonModel extends BaseResponse {

    private ArrayList<SchoolModel> details;
}
