/*
 * Requests the featured activity list, activity comments and comment replies, and reports only the
 * activity/list outcome to IHActivitiesDeatilsView. Each method builds an HLMessageRequest, or
 * takes a reply request the caller built, signs it with RequestPackage.newSign and sends it. Both
 * callbacks switch on the action path and have a case only for activity/list.
 */
package com.elratra.trainingroom.module.activities.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.activities.iview.IHActivitiesDeatilsView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.activities.request.HLPostReplyMessageRequest;
import com.elratra.trainingroom.network.activities.response.MyActivitiesListModelResponse;
import com.elratra.trainingroom.network.login.response.HLLoginResponse;
import com.elratra.trainingroom.network.message.request.HLMessageRequest;

import okhttp3.Call;
import okhttp3.Response;

public class HLActivitiesDeatilsPresenter extends BassPresenter {
    private IHActivitiesDeatilsView mActivitiesDeatilsView;
    public HLActivitiesDeatilsPresenter(IHActivitiesDeatilsView iHActivitiesDeatilsView, Activity activity) {
        super(iHActivitiesDeatilsView, activity);
        mActivitiesDeatilsView = iHActivitiesDeatilsView;
    }

    /**
     * 获取活动留言
     */
    public void getActivitiesReplyList(String pageNo, String page_size) {
        // page and page_size pass through unchanged as strings; the reply is typed as
        // MyActivitiesListModelResponse under the activity/comment action.
        HLMessageRequest mHLMessageRequest = new HLMessageRequest();
        mHLMessageRequest.setPage(pageNo);
        mHLMessageRequest.setPageSize(page_size);
        requestNetworkDataGet(RequestPackage.newSign("activity/comment",
                mHLMessageRequest, MyActivitiesListModelResponse.class));
    }
    /**
     * 回复
     * @param mPostReplyMessageRequest
     */
    public void PostActivitiesReply(HLPostReplyMessageRequest mPostReplyMessageRequest) {
        // Posts the caller's request to reply/comment and types the reply as HLLoginResponse.
        requestNetworkData(RequestPackage.newSign("reply/comment",
                mPostReplyMessageRequest, HLLoginResponse.class));
    }

    /**
     * 获取精选活动列表
     * @param pageNo
     * @param page_size
     * @param id_activity 非空时按该活动筛选
     */
    public void getActivitiesListDatas(String pageNo, String page_size, String id_activity) {
        // choice is set to "1" on every call. id_activity is added only when non-empty, so ("1",
        // "10", null) asks for page 1 with a page size of 10 and no activity filter.
        HLMessageRequest mHLMessageRequest = new HLMessageRequest();
        mHLMessageRequest.setPage(pageNo);
        mHLMessageRequest.setPageSize(page_size);
        mHLMessageRequest.setChoice("1");
        if(!TextUtils.isEmpty(id_activity)){
            mHLMessageRequest.setId_activity(id_activity);
        }
        requestNetworkDataGet(RequestPackage.newSign("activity/list",
                mHLMessageRequest, MyActivitiesListModelResponse.class));
    }

    /**
     * This overload receives no server message, so the view always gets the fixed text instead of
     * the reason for the failure.
     */
    @Override
    protected void onRequestFail(Response response, String action, Call mcall,
                                 Object attachData) {
        switch (action) {
            case "activity/list":
                mActivitiesDeatilsView.getActivitiesListFail("精选活动获取失败");
                break;
        }
    }

    /**
     * The cast matches the class given in getActivitiesListDatas; changing one without the other
     * throws ClassCastException.
     */
    @Override
    protected void onRequestSuccess(BaseResponse response, String action, Object attachData) {
        switch (action) {
            case "activity/list":
                MyActivitiesListModelResponse mMyActivitiesListModelResponse=(MyActivitiesListModelResponse) response;
                mActivitiesDeatilsView.getActivitiesListSucess(mMyActivitiesListModelResponse);
                break;
        }
    }
}
