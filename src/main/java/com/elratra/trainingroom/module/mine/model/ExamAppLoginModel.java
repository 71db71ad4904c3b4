/*
 * Lombok @Data bean holding three String fields; accessors such as getIsPass come from the
 * capitalized names.
 */
package com.elratra.trainingroom.module.mine.model;

import lombok.Data;

@Data
public class ExamAppLoginModel {

    private String Name;
    private String IsPass;
    private String Token;

}
