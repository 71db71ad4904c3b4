/*
 * Data holder for one entry of the reply list, filled through its setters and read through its
 * getters. Every field is kept as a String, including the numeric-looking status, object_type and
 * object_id, so callers compare them against text such as "0" rather than numbers.
 */
package com.elratra.trainingroom.network.message.response;

/**
 * A reply to one of the user's comments. object_type says what was commented on
 * (1 activity, 2 course, 3 article) and object_id which one; status "0" is unread.
 */
public class MessageListItmeModeResponse {

    private String id_reply;
    private String username;
    private String avatar;
    private String content;
    /**
     * The timestamp is kept exactly as received; nothing here parses or formats it.
     */
    private String created_at;
    /**
     * Held as text, so an unread check must compare against the string "0"; the field is null
     * until set, which matches no value at all.
     */
    private String status;
    private String parent_username;
    private String parent_title;
    /**
     * Text, not an int: callers matching "1", "2" or "3" must compare strings, and nothing here
     * maps a value outside those three.
     */
    private String object_type;
    private String object_id;
    private String edu_id;

    public String getId_reply() {
        return id_reply;
    }

    public void setId_reply(String id_reply) {
        this.id_reply = id_reply;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getParent_username() {
        return parent_username;
    }

    public void setParent_username(String parent_username) {
        this.parent_username = parent_username;
    }

    public String getParent_title() {
        return parent_title;
    }

    public void setParent_title(String parent_title) {
        this.parent_title = parent_title;
    }

    public String getObject_type() {
        return object_type;
    }

    public void setObject_type(String object_type) {
        this.object_type = object_type;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getEdu_id() {
        return edu_id;
    }

    public void setEdu_id(String edu_id) {
        this.edu_id = edu_id;
    }
}
