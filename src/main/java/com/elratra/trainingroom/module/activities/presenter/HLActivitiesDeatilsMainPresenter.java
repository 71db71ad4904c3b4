/*
 * Sends the requests behind an activity detail screen (load details, join, cancel, collect,
 * comment, record a visit, post to missions/finished) and reports the replies to the view given at
 * construction. Each method builds a request, signs it with RequestPackage.newSign under a path
 * and passes it to an inherited send method. The three overridden callbacks switch on that same
 * path as the action. Paths sent with a null response class are answered in onRequestNoParse;
 * activity/view and activity/add-comment name a class and are answered in onRequestSuccess.
 */
package com.elratra.trainingroom.module.activities.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.activities.iview.IHActivitiesDeatilsMainView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.activities.request.HLPostJoinActivitiesRequest;
import com.elratra.trainingroom.network.activities.request.HLPostReplyMessageRequest;
import com.elratra.trainingroom.network.activities.response.ActivitiesModel;
import com.elratra.trainingroom.network.course.request.HLPageviewsRequest;
import com.elratra.trainingroom.network.message.response.ActivitiesComentResponse;
import com.elratra.trainingroom.network.mine.request.HLAlterUseInfoRequest;

import okhttp3.Call;
import okhttp3.Response;

public class HLActivitiesDeatilsMainPresenter extends BassPresenter {
    /**
     * The same object given to the base class, kept with its concrete type so the callbacks can
     * call its activity-specific methods.
     */
    private IHActivitiesDeatilsMainView mIHActivitiesDeatilsMainView;
    public HLActivitiesDeatilsMainPresenter(IHActivitiesDeatilsMainView iHActivitiesDeatilsView, Activity activity) {
        super(iHActivitiesDeatilsView, activity);
        mIHActivitiesDeatilsMainView = iHActivitiesDeatilsView;
    }


    /**
     * Posts jump_to "2" to missions/finished at service version 2 through
     * newRequestNetworkDataPost, with no response class.
     */
    public void postoffActivityFinsh() {
        HLAlterUseInfoRequest request=new HLAlterUseInfoRequest();
        request.setJump_to("2");
        RequestPackage requestPackage= RequestPackage.newSign("missions/finished", request,null);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * 报名该活动
     * @param id_question
     */
    public void postJoinActivitiesRequest(String id_question,String mobile,String realname) {
        // The id argument is stored as id_activity. Mobile and realname are set only when
        // TextUtils.isEmpty is false, so null or "" leaves that field unset: mobile "" with
        // realname "A" sends only the name. Success reaches the view as postJoinActivitiesSuccess
        // from onRequestNoParse.
        HLPostJoinActivitiesRequest mPostReplyMessageRequest = new HLPostJoinActivitiesRequest();
        mPostReplyMessageRequest.setId_activity(id_question);
        if(!TextUtils.isEmpty(mobile)){
            mPostReplyMessageRequest.setMobile(mobile);
        }
        if(!TextUtils.isEmpty(realname)){
            mPostReplyMessageRequest.setRealname(realname);
        }
        requestNetworkData(RequestPackage.newSign("activity/join",
                mPostReplyMessageRequest, null));
    }

    /**
     * 取消报名
     * @param id_question
     */
    public void postCancleJoinActivitiesRequest(String id_question) {
        // Reuses the join request type with only id_activity set; both outcomes come back under
        // the activity/cancel action.
        HLPostJoinActivitiesRequest mPostReplyMessageRequest = new HLPostJoinActivitiesRequest();
        mPostReplyMessageRequest.setId_activity(id_question);
        requestNetworkData(RequestPackage.newSign("activity/cancel",
                mPostReplyMessageRequest, null));
    }

    /**
     * 点击上传
     * @param id_question
     */
    public void postVisitActivitiesRequest(String id_question) {
        // Calls getId() on UserHelper's stored user info with no null check, so that info must be
        // set before this runs. The id goes into courses_id with type 3, sent as a GET at service
        // version 2.
        HLPageviewsRequest mHLPageviewsRequest = new HLPageviewsRequest();
        mHLPageviewsRequest.setCourses_id(id_question);
        mHLPageviewsRequest.setUser_id(UserHelper.getInstance().getUserInfo().getId());
        mHLPageviewsRequest.setType(3);
        RequestPackage mRequestPackage = RequestPackage.newSign("conntent/click",
                mHLPageviewsRequest, null);
        mRequestPackage.setServiceVersion(2);
        newRequestNetworkDataGet(mRequestPackage);
    }


    //收藏
    public void postCollectActivitiesRequest(String id_question,String status) {
        // status is sent exactly as the caller gives it; the view hears only postCollectSuccess or
        // postCollectFail, not the resulting state.
        HLPostJoinActivitiesRequest mPostReplyMessageRequest = new HLPostJoinActivitiesRequest();
        mPostReplyMessageRequest.setId_activity(id_question);
        mPostReplyMessageRequest.setStatus(status);
        requestNetworkData(RequestPackage.newSign("activity/collect",
                mPostReplyMessageRequest, null));
    }


    //留言
    public void PostActivitiesComment(HLPostReplyMessageRequest mPostReplyMessageRequest) {
        // The caller fills the request. The reply is typed as ActivitiesComentResponse, and
        // onRequestSuccess casts it back to that type.
        requestNetworkData(RequestPackage.newSign("activity/add-comment",
                mPostReplyMessageRequest, ActivitiesComentResponse.class));
    }

    /**
     * A GET to activity/view. The ActivitiesModel class named here is the type onRequestSuccess
     * casts to, so the two must change together.
     */
    public void getActivitiesDeatils(String id) {
        HLPostJoinActivitiesRequest mPostReplyMessageRequest = new HLPostJoinActivitiesRequest();
        mPostReplyMessageRequest.setId_activity(id);
        requestNetworkDataGet(RequestPackage.newSign("activity/view",
                mPostReplyMessageRequest, ActivitiesModel.class));
    }

    /**
     * The raw response string is dropped because these view methods take no arguments.
     * points/activity maps to the same join success as activity/join, and actions with no case,
     * such as activity/view, are ignored.
     */
    @Override
    protected void onRequestNoParse(String response, String action, Object attathData) {
        switch (action) {
            case "activity/cancel":
                mIHActivitiesDeatilsMainView.postCancleJoinActivitiesSuccess();
                break;

            case "activity/collect":
                mIHActivitiesDeatilsMainView.postCollectSuccess();
                break;
            case "activity/join":
                    mIHActivitiesDeatilsMainView.postJoinActivitiesSuccess();
                break;
            case "conntent/click"://上传点击量
                mIHActivitiesDeatilsMainView.postVisitActivitiesSuccess();
                break;

            case "points/activity":
                mIHActivitiesDeatilsMainView.postJoinActivitiesSuccess();
                break;
        }
    }

    /**
     * activity/join and points/activity share postJoinActivitiesFail. conntent/click drops the
     * message because postVisitActivitiesFail takes none. Actions with no case do not notify the
     * view.
     */
    @Override
    protected void onRequestFail(Response response, String action, Call mcall, Object attachData, String message) {
        switch (action) {
            case "activity/cancel":
                mIHActivitiesDeatilsMainView.postCancleJoinActivitiesFail(message);
                break;

            case "activity/view":
                mIHActivitiesDeatilsMainView.getActivitiesDeatilsFail(message);
                break;
            case "activity/add-comment":
                mIHActivitiesDeatilsMainView.postSendMessageFail(message);
                break;
            case "activity/collect":
                mIHActivitiesDeatilsMainView.postCollectFail(message);
                break;
            case "activity/join":
            case "points/activity":
                mIHActivitiesDeatilsMainView.postJoinActivitiesFail(message);
                break;
            case "conntent/click"://点击量接口请求失败
                mIHActivitiesDeatilsMainView.postVisitActivitiesFail();
                break;
        }
    }

    /**
     * Each cast must match the response class given to newSign for that path; a mismatch throws
     * ClassCastException.
     */
    @Override
    protected void onRequestSuccess(BaseResponse response, String action, Object attachData) {
        switch (action) {
            case "activity/view":
                ActivitiesModel mActivitiesModel=(ActivitiesModel)response;
                mIHActivitiesDeatilsMainView.getActivitiesDeatilsSuccess(mActivitiesModel);
                break;
            case "activity/add-comment":
                ActivitiesComentResponse mActivitiesComentResponse=(ActivitiesComentResponse) response;
                mIHActivitiesDeatilsMainView.postSendMessageSuccess(mActivitiesComentResponse);
                break;
        }
    }
}
