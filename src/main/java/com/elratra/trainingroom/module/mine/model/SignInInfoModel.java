/*
 * Sign-in summary with a day count, a flag and a list of point entries; Lombok @Data writes
 * accessors for it and for the nested PointModel.
 */
package com.elratra.trainingroom.module.mine.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SignInInfoModel implements Serializable {

    /**
     * 签到天数
     */
    private int sign_day;

    /**
     * 是否签到
     */
    private int is_sign;

    private List<PointModel> list;

    @Data
    public static class PointModel {
        /**
         * points : 10
         */

        private String points;
    }
}
