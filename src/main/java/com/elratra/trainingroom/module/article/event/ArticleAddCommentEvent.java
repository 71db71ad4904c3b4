/*
 * Carries the identifiers a receiver needs to locate a comment: a position string, a first-level
 * and a second comment ID, and two int type codes. It adds only plain accessors to BaseEvent;
 * nothing here checks that the IDs or position are non-null.
 */
package com.elratra.trainingroom.module.article.event;

import com.project.busEvent.BaseEvent;

public class ArticleAddCommentEvent extends BaseEvent
{
    /**
     * Position is kept as a String, so a receiver that needs an index must parse it.
     */
    private String CommentPosition;
    private String oneCommentID;

    private int commenttype;

    private String SecondCommentID;
    private int operationCommentType;

    public int getOperationCommentType() {
        return operationCommentType;
    }

    public void setOperationCommentType(int operationCommentType) {
        this.operationCommentType = operationCommentType;
    }

    public String getSecondCommentID() {
        return SecondCommentID;
    }

    public void setSecondCommentID(String secondCommentID) {
        SecondCommentID = secondCommentID;
    }

    public int getCommenttype() {
        return commenttype;
    }

    public void setCommenttype(int commenttype) {
        this.commenttype = commenttype;
    }

    public String getCommentPosition() {
        return CommentPosition;
    }

    public void setCommentPosition(String commentPosition) {
        CommentPosition = commentPosition;
    }

    public String getOneCommentID() {
        return oneCommentID;
    }

    public void setOneCommentID(String oneCommentID) {
        this.oneCommentID = oneCommentID;
    }
}
