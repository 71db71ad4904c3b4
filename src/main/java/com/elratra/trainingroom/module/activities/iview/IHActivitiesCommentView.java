/*
 * Callbacks a view implements to get the results of activity comment requests: the comment list,
 * sending a comment, liking one and fetching its own comments. Each request has a success method,
 * carrying the parsed response except for a like, and a failure method that takes a message.
 */
package com.elratra.trainingroom.module.activities.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.activities.response.CommentListResponse;
import com.elratra.trainingroom.network.course.response.MyCommentResponse;
import com.elratra.trainingroom.network.message.response.ActivitiesComentResponse;

public interface IHActivitiesCommentView extends BaseViewInterface {

    void postCommentListSuccess(CommentListResponse mCommentListResponse);

    void postCommentListFail(String message);

    void postSendMessageSuccess(ActivitiesComentResponse mActivitiesComentResponse);

    void postSendMessageFail(String message);

    void postCommentLikeSuccess();

    void postCommentLikeFail(String message);

    void getMyCommentSuccess(MyCommentResponse mMyCommentResponse);

    void getMyCommentFail(String message);
}
