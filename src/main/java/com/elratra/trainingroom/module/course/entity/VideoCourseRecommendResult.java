/*
 * Lombok's @Data gives each class its accessors, equals, hashCode and toString. Recording is the
 * only kind with teachers, and live, recording and study carry member_price, is_show and
 * is_member_watch while offline does not.
 */
package com.elratra.trainingroom.module.course.entity;

import java.util.List;

import lombok.Data;

/**
 * Courses recommended under a video course, grouped by kind. A list the server leaves out stays null.
 * Prices are in fen.
 */
@Data
public class VideoCourseRecommendResult {

    /**
     * A list that is present may still be empty, so check its size as well as null.
     */
    private List<LiveDataDTO> live_data;
    private List<OfflineDataDTO> offline_data;
    private List<RecordingDataDTO> recording_data;
    private List<StudyDataDTO> study_data;

    @Data
    public static class LiveDataDTO {

        private int course_id;
        private String course_name;
        private String course_cover;
        private String course_time_text;
        private int course_status;
        /**
         * Example: 9900 is 99.00 yuan; member_price is in the same fen.
         */
        private int course_price;
        private int member_price;
        private int is_show;
        private int is_member_watch;
    }

    @Data
    public static class OfflineDataDTO {

        private int course_id;
        private String course_name;
        private String course_cover;
        private String course_time_text;
        private String course_address;
        /**
         * A String here, unlike the int course_status of the other kinds, so it is compared as
         * text.
         */
        private String course_status;
        private int course_price;
    }

    @Data
    public static class RecordingDataDTO {

        private int course_id;
        private String course_name;
        private String course_cover;
        private int course_visit_num;
        private int course_price;
        private int member_price;
        private int is_show;
        private int is_member_watch;
        /**
         * Reuses TeacherEntity, the same type as ChangeCourseResult's online teachers.
         */
        private List<TeacherEntity> teacher_arr;
    }

    @Data
    public static class StudyDataDTO {

        private int course_id;
        private String course_name;
        private String course_cover;
        private String course_time_text;
        private int course_visit_num;
        private int course_status;
        private int course_price;
        private int member_price;
        private int is_show;
        private int is_member_watch;
    }
}
