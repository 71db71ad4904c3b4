/*
 * Plain data holder for one reply: four strings, each read and written only through its getter and
 * setter with no checks, so any of them is null until set.
 */
package com.elratra.trainingroom.module.article.entity;

/**
 * A reply to an article comment: who wrote it, whom it answers (parentName) and the text.
 */
public class ArticleSecondCommentEntity {

    private String id_comment;
    private String username;
    /**
     * The answered person is kept by name, not by id, so two users with the same name cannot be
     * told apart from this field.
     */
    private String parentName;
    private String content;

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
}
