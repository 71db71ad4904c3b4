/*
 * Event payload for the project's BaseEvent bus; no constructor sets anything, so each field keeps
 * its default (null state, zero position and type) until the poster sets it.
 */
package com.elratra.trainingroom.module.article.event;

import com.project.busEvent.BaseEvent;

/**
 * Posted when a comment's like area is tapped: which comment, its current like state
 * (1 liked, 0 not), its row and which list it belongs to.
 */
public class ArticleCommentLikeEvent extends BaseEvent {

    private String commentid;
    /**
     * Boxed, so an unset state is null rather than 0; unboxing it into an int then throws.
     */
    private Integer state;
    /**
     * Read together with operationCommentType: the same position in two lists names two different
     * rows.
     */
    private int position;
    private int operationCommentType;

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getOperationCommentType() {
        return operationCommentType;
    }

    public void setOperationCommentType(int operationCommentType) {
        this.operationCommentType = operationCommentType;
    }
}
