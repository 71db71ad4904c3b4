/*
 * Data holder for one system notification, with four text fields and an int read flag.
 */
package com.elratra.trainingroom.network.message.response;

/**
 * A system notification; is_read is 1 once read.
 */
public class NotificationModel {

    /**
     * Kept as text like title, content and created_at; only is_read is numeric.
     */
    private String id;
    private String title;
    private String content;
    private String created_at;
    /**
     * A primitive int, so a flag that is never set reads as 0, the same as unread; only 1 means
     * read.
     */
    private int is_read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
