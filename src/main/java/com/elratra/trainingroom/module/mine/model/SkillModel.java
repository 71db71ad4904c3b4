/*
 * A selectable skill with an id, a name and a selectTag flag; id starts at 0.
 */
package com.elratra.trainingroom.module.mine.model;

import com.elratra.trainingroom.network.BaseResponse;

import lombok.Data;

@Data
public class SkillModel extends BaseResponse {

    private int
        id = 0;
    private String
        name;
    private boolean selectTag;
}
