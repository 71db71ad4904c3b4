/*
 * Presenter that loads the current user's activities one page at a time. getMyActivitiesList sends
 * a signed request keyed "activity/my". The base presenter reports back through onRequestSuccess
 * or onRequestFail with that key, and the matching case forwards the typed response or the error
 * text to the view.
 */
package com.elratra.trainingroom.module.activities.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.activities.iview.IHMyActivitiesListView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.activities.response.MyActivitiesListModelResponse;
import com.elratra.trainingroom.network.message.request.HLMessageRequest;

import okhttp3.Call;
import okhttp3.Response;

public class HLMyActivitiesListPresenter extends BassPresenter {

    /**
     * This is the same view passed to super, kept with its concrete type so the list callbacks can
     * be called.
     */
    private IHMyActivitiesListView mMyActivitiesListView;
    public HLMyActivitiesListPresenter(IHMyActivitiesListView iHMyActivitiesListView, Activity ctx) {
        super(iHMyActivitiesListView, ctx);
        this.mMyActivitiesListView = iHMyActivitiesListView;
    }


    /**
     * 获取我的活动列表
     */
    public void getMyActivitiesList(String page,String pageSize){
        // The generic message request type is reused here; only page and page size are filled, and
        // no object id is sent.
        HLMessageRequest messageRequest = new HLMessageRequest();
        messageRequest.setPage(page);
        messageRequest.setPageSize(pageSize);
        requestNetworkDataGet(RequestPackage.newSign("activity/my",messageRequest,MyActivitiesListModelResponse.class));

    }

    @Override
    protected void onRequestFail(Response response, String task, Call call, Object attathData, String error) {

        // Tasks other than "activity/my" fall through with no view callback.
        switch (task){
            case "activity/my":
                mMyActivitiesListView.getMyActivitiesListFail(error);
                break;

        }

    }

    @Override
    protected void onRequestSuccess(BaseResponse result, String task, Object attathData) {

        switch (task){
            case "activity/my":
                // This cast depends on MyActivitiesListModelResponse being the class registered
                // for "activity/my" in newSign.
                MyActivitiesListModelResponse myActivitiesListModelResponse = (MyActivitiesListModelResponse) result;
                mMyActivitiesListView.getMyActivitiesListSuccess(myActivitiesListModelResponse);
                break;
        }
    }
}
