/*
 * Callbacks a course comment screen implements to receive comment lists, posted comments, likes
 * and the user's own comment. Top-level comments and replies ("node" methods) have separate
 * success and failure pairs, so one screen can tell which request finished. Every failure carries
 * a message string.
 */
package com.elratra.trainingroom.module.course.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.activities.response.CommentListResponse;
import com.elratra.trainingroom.network.course.response.MyCommentResponse;
import com.elratra.trainingroom.network.message.response.ActivitiesComentResponse;

/**
 * 功能： 培训课程评论view<p>
 */

public interface IHFragmentCourseCommentView extends BaseViewInterface {

    /**
     * Delivers the user's own comment as a MyCommentResponse; getCourseMyCommentSuccess below
     * takes the same type as a separate callback.
     */
    void getMyCommentSuccess(MyCommentResponse vo);

    /**
     * Failure for getMyCommentSuccess; it does not report failures of getCourseMyCommentSuccess,
     * which has its own method.
     */
    void getMyCommentFail(String msg);

    /**
     * 获取回复数据成功
     */
    void postCommentListSuccess(CommentListResponse vo);

    /**
     * 获取回复数据成功
     */
    void postNodeCommentListSuccess(CommentListResponse vo);

    /**
     * 获取回复数据失败
     */
    void postCommentListFail(String msg);

    /**
     * 获取回复数据失败
     */
    void postNodeCommentListFail(String msg);

    /**
     * 提交评价成功
     */
    void postSendMessageSuccess(ActivitiesComentResponse vo);

    /**
     * 提交子评价成功
     */
    void postNodeSendMessageSuccess(ActivitiesComentResponse vo);

    /**
     * 提交评价失败
     */
    void postSendMessageFail(String msg);

    /**
     * 提交子评价失败
     */
    void postNodeSendMessageFail(String msg);

    /**
     * 评论点赞成功
     */
    void postCommentLikeSuccess();

    /**
     * 评论点赞失败
     */
    void postCommentLikeFail(String msg);

    /**
     * 回复点赞成功
     */
    void postNodeCommentLikeSuccess();

    /**
     * 回复点赞失败
     */
    void postNodeCommentLikeFail(String msg);

    /**
     * Paired with getCourseMyCommentSuccess and separate from getMyCommentFail.
     */
    void getCourseMyCommentFail(String msg);

    void getCourseMyCommentSuccess(MyCommentResponse vo);
}
