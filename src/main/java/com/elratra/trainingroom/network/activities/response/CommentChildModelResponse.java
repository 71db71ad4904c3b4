/*
 * Holds one reply row exactly as parsed, with every value as a string, including the has_parent
 * flag. No method derives or validates anything.
 */
package com.elratra.trainingroom.network.activities.response;

/**
 * A reply under a comment: who wrote it, whom it answers (parentName) and the text.
 */
public class CommentChildModelResponse {

    private String id_comment;
    private String username;
    /**
     * A display name, not an id, so showing whom a reply answers needs no further lookup.
     */
    private String parentName;
    private String content;
    /**
     * Text rather than boolean, so a caller must compare it as a string and allow for null when it
     * was never set.
     */
    private String has_parent;

    public String getId_comment() {
        return id_comment;
    }

    public void setId_comment(String id_comment) {
        this.id_comment = id_comment;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHas_parent() {
        return has_parent;
    }

    public void setHas_parent(String has_parent) {
        this.has_parent = has_parent;
    }
}
