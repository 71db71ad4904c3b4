/*
 * Holds one comment as plain getters and setters with no conversion, so any field never set stays
 * null, including childrens. All counts, ids and the like flag are kept as strings, so callers
 * parse or compare them themselves.
 */
package com.elratra.trainingroom.module.article.entity;

import java.util.List;

/**
 * One first-level comment under an article, with its replies in childrens.
 * Counts and the like flag are text ("1" liked, "0" not), as the adapters parse them.
 */
public class ArticleCommentEntity {

    /**
     * The comment id is a string, not a number.
     */
    private String id_comment;
    private String username;
    private String avatar;
    private String content;
    private String created_at;
    /**
     * Like count as text; callers needing arithmetic parse it.
     */
    private String like_num;
    /**
     * Reply count as text, kept apart from the list below, so it is not derived from the size of
     * childrens.
     */
    private String comment_num;
    /**
     * "1" means liked and "0" not; a missing value stays null and matches neither.
     */
    private String is_like;
    /**
     * Second-level replies; null when never set, so callers must check before iterating.
     */
    private List<ArticleSecondCommentEntity> childrens;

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

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public List<ArticleSecondCommentEntity> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<ArticleSecondCommentEntity> childrens) {
        this.childrens = childrens;
    }
}
