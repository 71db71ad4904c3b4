/*
 * Holds one row of a sign-up list, with no logic beyond getters and setters.
 */
package com.elratra.trainingroom.network.activities.response;

/**
 * A person who joined an activity, and when.
 */
public class JoinActivitiesMode {

    private String username;
    private String avatar;
    /**
     * Kept as the text received; no date parsing or formatting happens here.
     */
    private String join_time;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }
}
