/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for the result and each nested
 * DTO. Each kind has its own DTO because the fields differ: only offline has an address, only
 * online has a remark and teachers, and only series has a course count.
 */
package com.elratra.trainingroom.module.course.entity;

import java.util.List;

import lombok.Data;

/**
 * Courses a points coupon can be exchanged for, grouped by kind (live, offline, online, series, study).
 */
@Data
public class ChangeCourseResult {

    /**
     * A kind the server leaves out keeps a null list, so check each one before iterating.
     */
    private List<LiveDataDTO> live_data;
    private List<OfflineDataDTO> offline_data;
    private List<OnlineDataDTO> online_data;
    private List<SeriesDataDTO> series_data;
    private List<StudyDataDTO> study_data;

    @Data
    public static class LiveDataDTO {

        private String course_cover;
        private String course_name;
        private String course_time_text;
        private int course_visit_num;
        private int course_status;
    }

    @Data
    public static class OfflineDataDTO {

        private String course_cover;
        private String course_name;
        private String course_time_text;
        private String course_address;
        private int course_visit_num;
        private int course_status;
    }

    @Data
    public static class OnlineDataDTO {

        private String course_cover;
        private String course_name;
        private String course_reamrk;
        private int course_visit_num;
        private List<TeacherEntity> teacher_arr;
    }

    @Data
    public static class SeriesDataDTO {

        private String course_cover;
        private String course_name;
        private int course_visit_num;
        /**
         * A count of courses in the series, kept apart from course_visit_num.
         */
        private int course_num;
    }

    @Data
    public static class StudyDataDTO {

        private String course_cover;
        private String course_name;
        private int course_visit_num;
    }
}
