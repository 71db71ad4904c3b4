/*
 * Sends course-level and lesson-level comment requests and routes each reply to the matching
 * method of the comment view. Each public method builds a request object, wraps it with
 * RequestPackage.newSign under a fixed path, and hands it to an inherited request method. The
 * reply comes back through one of three overridden callbacks: onRequestSuccess, onRequestNoParse
 * or onRequestFail. Each callback picks the view method by matching the url argument against those
 * same path strings. Course and lesson operations use separate paths ("course/..." and
 * "lesson/...") and separate view callbacks, so a reply for one never reaches the other's handler.
 */
package com.elratra.trainingroom.module.course.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.course.iview.IHFragmentCourseCommentView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.activities.response.CommentListResponse;
import com.elratra.trainingroom.network.course.request.HLPostLikeParemsRequest;
import com.elratra.trainingroom.network.course.request.HLPostReplyMessageRequest;
import com.elratra.trainingroom.network.course.response.MyCommentResponse;
import com.elratra.trainingroom.network.message.request.HLMessageRequest;
import com.elratra.trainingroom.network.message.response.ActivitiesComentResponse;
import com.elratra.trainingroom.network.mine.request.HLAlterUseInfoRequest;

import okhttp3.Call;
import okhttp3.Response;

public class HLFramentCourseCommentPresenter extends BassPresenter {

    /**
     * The same object given to the super constructor, kept under its comment-view interface type
     * so the callbacks can call its course and lesson methods directly.
     */
    private IHFragmentCourseCommentView mFragmentCourseCommentView;

    public HLFramentCourseCommentPresenter(IHFragmentCourseCommentView loadView, Activity activity) {
        super(loadView, activity);
        mFragmentCourseCommentView = loadView;
    }

    /**
     * 课程章节评论
     */
    public void PostNodeCourseComment(HLPostReplyMessageRequest replyMessageREquest) {
        // Declares ActivitiesComentResponse as the reply type, so a parsed reply arrives in
        // onRequestSuccess under "lesson/add-comment" and is cast back to that type there.
        requestNetworkData(RequestPackage.newSign("lesson/add-comment", replyMessageREquest, ActivitiesComentResponse.class));
    }

    /**
     * 课程章节点赞
     */
    public void PostNodeCourseLike(String comment_id, String status) {
        // comment_id and status are copied into the request unchanged; status is not checked or
        // converted here.
        HLPostLikeParemsRequest request = new HLPostLikeParemsRequest();
        request.setId_comment(comment_id);
        request.setStatus(status);
        // No reply class is given. onRequestSuccess and onRequestNoParse both handle
        // "lesson/like-comment", so postNodeCommentLikeSuccess runs whichever of the two callbacks
        // receives the reply.
        requestNetworkData(RequestPackage.newSign("lesson/like-comment", request, null));
    }

    /**
     * 课程评论
     */
    public void PostCourseComment(HLPostReplyMessageRequest replyMessageREquest) {
        // Course-level counterpart of PostNodeCourseComment; its reply reaches
        // postSendMessageSuccess rather than postNodeSendMessageSuccess.
        requestNetworkData(RequestPackage.newSign("course/add-comment", replyMessageREquest, ActivitiesComentResponse.class));
    }

    /**
     * 课程点赞
     */
    public void PostCourseLike(String comment_id, String status) {
        // Mirrors PostNodeCourseLike for the "course/like-comment" path, which also appears in
        // both success callbacks.
        HLPostLikeParemsRequest request = new HLPostLikeParemsRequest();
        request.setId_comment(comment_id);
        request.setStatus(status);
        requestNetworkData(RequestPackage.newSign("course/like-comment", request, null));
    }

    /**
     * 评论列表
     *
     * @param id_object 评论对象 id：id (课程id)
     * @param orderby   排序方式
     */
    public void getCourseCommentListDatas(String id_object, String page, String pageSize, String orderby) {
        // Paging values are forwarded as strings without parsing, so a call with page "2" and
        // pageSize "20" sends exactly those texts.
        HLMessageRequest request = new HLMessageRequest();
        request.setPage(page);
        request.setPageSize(pageSize);
        request.setId_object(id_object);
        request.setOrderby(orderby);
        // Unlike the add and like calls, list queries go through requestNetworkDataGet, with
        // CommentListResponse as the reply type.
        requestNetworkDataGet(RequestPackage.newSign("course/comment", request, CommentListResponse.class));
    }

    /**
     * 评论列表
     *
     * @param id_object 评论对象 id：id (课程节点id)
     * @param orderby   排序方式
     */
    public void getNodeCourseCommentListDatas(String id_object, String page, String pageSize, String orderby) {
        HLMessageRequest request = new HLMessageRequest();
        request.setPage(page);
        request.setPageSize(pageSize);
        request.setId_object(id_object);
        request.setOrderby(orderby);
        // Same fields as the course list query, but sent to "lesson/comment"; its reply goes to
        // postNodeCommentListSuccess and its failure to postNodeCommentListFail.
        requestNetworkDataGet(RequestPackage.newSign("lesson/comment", request, CommentListResponse.class));
    }

    /**
     * 课程 - 章节 - 评论
     */
    public void getCourseNodeMyCommentDatas(String id_object) {
        // Only id_object is set; page, pageSize and orderby stay at whatever HLMessageRequest
        // holds by default.
        HLMessageRequest request = new HLMessageRequest();
        request.setId_object(id_object);
        requestNetworkDataGet(RequestPackage.newSign("lesson/my-comment", request, MyCommentResponse.class));
    }

    /**
     * Sends "missions/finished" with jump_to "3" at service version 2. None of the three callbacks
     * has a case for that path, so the view is told neither of its success nor of its failure.
     */
    public void postSendMessageFinshCallBack() {
        HLAlterUseInfoRequest request = new HLAlterUseInfoRequest();
        request.setJump_to("3");
        RequestPackage rp = RequestPackage.newSign("missions/finished", request, null);
        rp.setServiceVersion(2);
        newRequestNetworkDataPost(rp);
    }

    /**
     * 我的评论
     *
     * @param id_object 课程id
     */
    public void getCourseMyCommentDatas(String id_object) {
        HLMessageRequest request = new HLMessageRequest();
        request.setId_object(id_object);
        requestNetworkDataGet(RequestPackage.newSign("course/my-comment", request, MyCommentResponse.class));
    }


    @Override
    protected void onRequestSuccess(BaseResponse response, String url, Object attathData) {
        // Each cast below must match the reply class passed to newSign for the same path; if the
        // two differ, the cast throws ClassCastException. A path without a case is ignored.
        switch (url) {
            case "course/comment":
                CommentListResponse commentListResponse = (CommentListResponse) response;
                mFragmentCourseCommentView.postCommentListSuccess(commentListResponse);
                break;
            case "lesson/comment":
                CommentListResponse nodeCommentListResponse = (CommentListResponse) response;
                mFragmentCourseCommentView.postNodeCommentListSuccess(nodeCommentListResponse);
                break;
            case "lesson/add-comment":
                ActivitiesComentResponse commentResponse = (ActivitiesComentResponse) response;
                mFragmentCourseCommentView.postNodeSendMessageSuccess(commentResponse);
                break;
            // Like paths also appear in onRequestNoParse, because their requests declare no reply
            // class.
            case "course/like-comment":
                mFragmentCourseCommentView.postCommentLikeSuccess();
                break;
            case "lesson/like-comment":
                mFragmentCourseCommentView.postNodeCommentLikeSuccess();
                break;
            case "course/add-comment":
                ActivitiesComentResponse postCommentresponse = (ActivitiesComentResponse) response;
                mFragmentCourseCommentView.postSendMessageSuccess(postCommentresponse);
                break;
            // The lesson "my comment" reply goes to getMyCommentSuccess, while the course one
            // below goes to getCourseMyCommentSuccess; the two names are easy to swap by mistake.
            case "lesson/my-comment":
                MyCommentResponse nodeMyCommentResponse = (MyCommentResponse) response;
                mFragmentCourseCommentView.getMyCommentSuccess(nodeMyCommentResponse);
                break;

            case "course/my-comment":
                MyCommentResponse myCommentResponse = (MyCommentResponse) response;
                mFragmentCourseCommentView.getCourseMyCommentSuccess(myCommentResponse);
                break;

        }
    }

    @Override
    protected void onRequestNoParse(String response, String url, Object attathData) {
        // Only the two like paths are handled here; a raw reply for any other path is dropped.
        switch (url) {
            case "course/like-comment":
                mFragmentCourseCommentView.postCommentLikeSuccess();
                break;
            case "lesson/like-comment":
                mFragmentCourseCommentView.postNodeCommentLikeSuccess();
                break;
        }
    }

    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attathData, String message) {
        // Every path this class requests has a failure case here except "missions/finished"; the
        // message text is passed to the view unchanged.
        switch (url) {
            case "course/comment":
                mFragmentCourseCommentView.postCommentListFail(message);
                break;
            case "lesson/comment":
                mFragmentCourseCommentView.postNodeCommentListFail(message);
                break;
            case "lesson/add-comment":
                mFragmentCourseCommentView.postNodeSendMessageFail(message);
                break;
            case "lesson/like-comment":
                mFragmentCourseCommentView.postNodeCommentLikeFail(message);
                break;
            case "course/add-comment":
                mFragmentCourseCommentView.postSendMessageFail(message);
                break;
            case "lesson/my-comment":
                mFragmentCourseCommentView.getMyCommentFail(message);
                break;

            case "course/like-comment":
                mFragmentCourseCommentView.postCommentLikeFail(message);
                break;

            case "course/my-comment":
                mFragmentCourseCommentView.getCourseMyCommentFail(message);
                break;
        }
    }
}
