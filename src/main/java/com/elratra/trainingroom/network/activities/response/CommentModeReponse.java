/*
 * Holds one top-level comment as parsed, its replies in childrens, and one flag, unfold, that is
 * not part of the comment content. Counts and the like flag are strings, so any arithmetic needs a
 * parse first.
 */
package com.elratra.trainingroom.network.activities.response;

import java.util.List;

/**
 * A first-level comment with its replies. is_like is "1" or "0"; unfold is the list's
 * expanded state, kept on the model.
 */
public class CommentModeReponse {

    private String id_comment;
    private String username;
    private String avatar;
    private String content;
    private String created_at;
    /**
     * like_num and comment_num are text. To update a count after a like, parse it, add one and
     * store the result as text again, so "12" becomes "13".
     */
    private String like_num;
    private String comment_num;
    private String is_like;
    /**
     * Null if never set, so check it before iterating.
     */
    private List<CommentChildModelResponse> childrens;
    /**
     * Defaults to false, so every comment starts collapsed until setUnfold(true) is called.
     */
    private boolean unfold;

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

    public List<CommentChildModelResponse> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<CommentChildModelResponse> childrens) {
        this.childrens = childrens;
    }

    public boolean isUnfold() {
        return unfold;
    }

    public void setUnfold(boolean unfold) {
        this.unfold = unfold;
    }
}
