/*
 * Pairs one page of comments with pageCount, which a list screen can compare with its current page
 * to decide whether to load more.
 */
package com.elratra.trainingroom.network.activities.response;

import com.elratra.trainingroom.network.BaseResponse;

import java.util.List;

/**
 * One page of comments on an activity or course.
 */
public class CommentListResponse extends BaseResponse {

    /**
     * Each element nests its own replies, so this one list carries two levels of comments.
     */
    private List<CommentModeReponse> commentList;
    /**
     * An int, so an unset value reads as 0.
     */
    private int pageCount;

    public List<CommentModeReponse> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentModeReponse> commentList) {
        this.commentList = commentList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
