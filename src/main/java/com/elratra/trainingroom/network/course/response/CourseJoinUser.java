/*
 * Does not extend BaseResponse. It holds a details list of JoinUser entries and its own int
 * total_count, kept apart from the list, so the count can be larger than details.size().
 */
package com.elratra.trainingroom.network.course.response;

import java.util.List;

/**
 * The people who joined a course, and how many there are.
 */
public class CourseJoinUser {

    private List<JoinUser> details;
    /**
     * An int, so an unset count reads as 0.
     */
    private int total_count;

    public List<JoinUser> getDetails() {
        return details;
    }

    public void setDetails(List<JoinUser> details) {
        this.details = details;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    /**
     * One person who joined.
     */
    public static class JoinUser {

        /**
         * Both are text as received; there is no URL or name handling here.
         */
        private String user_name;
        private String user_avatar;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }
    }
}
