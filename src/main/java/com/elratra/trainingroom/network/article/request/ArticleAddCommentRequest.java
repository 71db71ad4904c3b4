/*
 * Has the same four string fields as the activity and course comment requests, kept as a separate
 * type for articles; none of the fields is validated.
 */
package com.elratra.trainingroom.network.article.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * A comment on an article (id_object); parent_id and reply_id name the comment it answers.
 */
public class ArticleAddCommentRequest extends BaseRequest {

    /**
     * Text, while ArticleLikeRequest takes the article id as an int, so a caller holding an int
     * must convert it here.
     */
    private String id_object;
    private String content;
    /**
     * parent_id and reply_id may both stay null; this class does not check that they belong to the
     * same thread.
     */
    private String parent_id;
    private String reply_id;

    public String getId_object() {
        return id_object;
    }

    public void setId_object(String id_object) {
        this.id_object = id_object;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }
}
