/*
 * Carries the server's introduction for a series of courses: price, course count, validity
 * settings, lock and purchase state, lecturers and an attached conduction entry. Lombok's @Data
 * generates the accessors, equals, hashCode and toString. Serializable lets the whole object be
 * passed on, which works only if the lecturer and conduction entity types are serializable too.
 */
package com.elratra.trainingroom.network.course.response;

import com.elratra.trainingroom.module.course.entity.ConductionEntity;
import com.elratra.trainingroom.module.course.entity.TeacherEntity;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class SeriesCourseIntroductionModel implements Serializable {

    private int id;
    private String name;
    private String cover;
    private String price;
    private int course_number;
    private int effective_type;
    private String effective_value;
    private int lock_type;
    private String details;
    private int is_buy;//购买状态
    private ArrayList<TeacherEntity> lecturer;
    private int max_exchange;
    private int is_exchange;
    private int balance;
    private String visit_num;
    private String refund_explain;
    private ConductionEntity conduction;//传导课程

}
