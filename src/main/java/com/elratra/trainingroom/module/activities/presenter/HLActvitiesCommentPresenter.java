/*
 * Presenter for an activity's comment section: it posts new comments, likes or unlikes comments
 * and replies, and fetches both the paged comment list and the current user's own comments. Each
 * method builds a signed request whose endpoint path also serves as its task key. The base
 * presenter hands that same key back to onRequestSuccess, onRequestFail or onRequestNoParse, and
 * the switch statements there pick the matching view callback. The like request carries no
 * response class, and its success is reported only from onRequestNoParse.
 */
package com.elratra.trainingroom.module.activities.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.activities.iview.IHActivitiesCommentView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.activities.request.HLPostLikeParemsRequest;
import com.elratra.trainingroom.network.activities.request.HLPostReplyMessageRequest;
import com.elratra.trainingroom.network.activities.response.CommentListResponse;
import com.elratra.trainingroom.network.course.response.MyCommentResponse;
import com.elratra.trainingroom.network.message.request.HLMessageRequest;
import com.elratra.trainingroom.network.message.response.ActivitiesComentResponse;

import okhttp3.Call;
import okhttp3.Response;

public class HLActvitiesCommentPresenter extends BassPresenter {

    /**
     * The same view object is passed to super; it is kept here with the comment-view type so the
     * comment-specific callbacks can be called.
     */
    private IHActivitiesCommentView mActivitiesCommentView;
    public HLActvitiesCommentPresenter(IHActivitiesCommentView iHMyActivitiesListView, Activity ctx) {
        super(iHMyActivitiesListView, ctx);
        this.mActivitiesCommentView = iHMyActivitiesListView;
    }

    /**
     * 活动详情：留言
     */
    public void PostActivitiesComment(HLPostReplyMessageRequest replyMessageREquest){
        // Unlike the two list fetches below, this goes through requestNetworkData rather than the
        // Get-named helper. Its result is cast to ActivitiesComentResponse in onRequestSuccess.
        requestNetworkData(RequestPackage.newSign("activity/add-comment",replyMessageREquest, ActivitiesComentResponse.class));
    }

    /**
     * 评论与回复的点赞或取消点赞
     */
    public void PostActivitiesLike(String comment_id,String id_status){
        // The id and status strings are copied into the request unchanged; nothing here checks
        // their values.
        HLPostLikeParemsRequest likeRequest = new HLPostLikeParemsRequest();
        likeRequest.setId_comment(comment_id);
        likeRequest.setStatus(id_status);
        // No response class is given, so the result does not reach onRequestSuccess, which has no
        // like case. onRequestNoParse is where a successful like is reported.
        requestNetworkData(RequestPackage.newSign("activity/like-comment",likeRequest,null));
    }



    /**
     * 获取评论和回复的列表
     * @param activity_id  活动的id
     */
    public void getCommentListDatas(String activity_id,String page,String page_size,String orderBy){
        // Paging values stay strings and are passed exactly as the caller supplied them. The
        // activity id goes in as id_object.
        HLMessageRequest messageRequest = new HLMessageRequest();
        messageRequest.setPage(page);
        messageRequest.setPageSize(page_size);
        messageRequest.setOrderby(orderBy);
        messageRequest.setId_object(activity_id);
        requestNetworkDataGet(RequestPackage.newSign("activity/comment",messageRequest,CommentListResponse.class));
    }

    @Override
    protected void onRequestNoParse(String data, String task, Object attathData) {
        // Only the like task is handled here; any other task arriving unparsed is silently
        // dropped.
        switch (task){
            case "activity/like-comment":
                mActivitiesCommentView.postCommentLikeSuccess();
                break;
        }
    }


    /**
     * 获取我的评论回复的列表
     * @param activity_id 活动的id
     */
    public void getActivitiesMyComment(String activity_id){
        HLMessageRequest messageRequest = new HLMessageRequest();
        // Only the activity id is set, so this fetch sends no page, size or ordering.
        messageRequest.setId_object(activity_id);
        requestNetworkDataGet(RequestPackage.newSign("activity/my-comment",messageRequest,MyCommentResponse.class));
    }

    @Override
    protected void onRequestFail(Response response, String task, Call call, Object attathData, String error) {
        // Each case must match its newSign path character for character. A mismatch means the
        // failure never reaches the view.
        switch (task){
            case "activity/add-comment":
                mActivitiesCommentView.postSendMessageFail(error);
                break;
            case "activity/comment":
                mActivitiesCommentView.postCommentListFail(error);
                break;
            case "activity/like-comment":
                mActivitiesCommentView.postCommentLikeFail(error);
                break;
            case "activity/my-comment":
                mActivitiesCommentView.getMyCommentFail(error);
                break;

        }
    }

    @Override
    protected void onRequestSuccess(BaseResponse result, String task, Object attathData) {
        // Each cast relies on the class passed to newSign for the same task. Changing one without
        // the other throws ClassCastException here.
        switch (task){
            case "activity/add-comment":
                ActivitiesComentResponse sendResponse = (ActivitiesComentResponse) result;
                mActivitiesCommentView.postSendMessageSuccess(sendResponse);
                break;
            case "activity/comment":
                CommentListResponse commentListResponse = (CommentListResponse) result;
                mActivitiesCommentView.postCommentListSuccess(commentListResponse);
                break;
            case "activity/my-comment":
                MyCommentResponse myCommentResponse = (MyCommentResponse) result;
                mActivitiesCommentView.getMyCommentSuccess(myCommentResponse);
                break;
        }

    }
}
