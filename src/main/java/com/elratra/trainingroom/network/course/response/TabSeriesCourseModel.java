/*
 * One entry of a series-course list, with Lombok-generated accessors. It nests further entries of
 * its own type in detail, so a list can form a tree.
 */
package com.elratra.trainingroom.network.course.response;

import java.util.List;

import lombok.Data;

@Data
public class TabSeriesCourseModel {

    public String time;
    private int id;
    private String name;
    private String cover;
    private String progress;
    private int course_number;
    private int effective_type; //有效期类型
    private String effective_value;
    private String course_watch_surplus;
    private int status; //学习状态
    public List<TabSeriesCourseModel> detail;


}
