/*
 * Presenter that fetches one page of the users taking part in an activity and reports the outcome
 * to its view. getJoinActivitiesListDatas sends a signed request under the task key
 * "activity/users". The base presenter returns that key to onRequestSuccess or onRequestFail,
 * which log the outcome and forward either the typed response or the error text to the view.
 */
package com.elratra.trainingroom.module.activities.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.activities.iview.IHJoinActivitiesView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.activities.request.HLJoinActivitiesRequest;
import com.elratra.trainingroom.network.activities.response.JoinActivitiesModelResponse;
import com.elratra.trainingroom.utils.LogUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述: 参与活动
 */

public class HLJoinActivitiesPresenter extends BassPresenter {
    /**
     * This holds the same object passed to super, typed as the join view so its list callbacks are
     * reachable.
     */
    private  IHJoinActivitiesView mJoinActivitiesView;
    public HLJoinActivitiesPresenter(IHJoinActivitiesView iHMyActivitiesListView, Activity ctx) {
        super(iHMyActivitiesListView, ctx);
        this.mJoinActivitiesView = iHMyActivitiesListView;
    }
    /**
     * 获取活动参与者列表
     */
    public void getJoinActivitiesListDatas(String page,String pageSize,String activity_id){
        // The page, page size and activity id are sent as the strings given, with no validation or
        // defaults.
        HLJoinActivitiesRequest joinActivitiesRequest = new HLJoinActivitiesRequest();
        joinActivitiesRequest.setPage(page);
        joinActivitiesRequest.setPageSize(pageSize);
        joinActivitiesRequest.setId_activity(activity_id);
        // The task string here must equal the case labels below, or results are never delivered.
        requestNetworkDataGet(RequestPackage.newSign("activity/users", joinActivitiesRequest, JoinActivitiesModelResponse.class));

    }
    @Override
    protected void onRequestFail(Response response, String task, Call call, Object attathData, String error) {

        // Any other task is ignored, so only the participant-list failure reaches the view.
        switch (task){
            case "activity/users":
                LogUtil.e("获取活动参与者列表", "失败");
                mJoinActivitiesView.getJoinActivitiesListFail(error);
                break;

        }

    }

    @Override
    protected void onRequestSuccess(BaseResponse result, String task, Object attathData) {
        switch (task){
            case "activity/users":
                LogUtil.e("获取活动参与者列表", "成功");
                // This cast holds because JoinActivitiesModelResponse is the class registered for
                // this task in newSign.
                JoinActivitiesModelResponse joinActivitiesModelResponse = (JoinActivitiesModelResponse) result;
                mJoinActivitiesView.getJoinActivitiesListSuccess(joinActivitiesModelResponse);
                break;
        }
    }
}
