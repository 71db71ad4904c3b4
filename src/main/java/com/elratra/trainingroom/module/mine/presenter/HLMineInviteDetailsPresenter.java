/*
 * Requests one page of "activity/my" by GET, with MyActivitiesListModelResponse as the expected
 * reply, and passes the cast result or the error text to an IHMyActivitiesListView. Page and size
 * are strings placed in an HLMessageRequest. No other request code is handled in either callback.
 */
package com.elratra.trainingroom.module.mine.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.activities.iview.IHMyActivitiesListView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.activities.response.MyActivitiesListModelResponse;
import com.elratra.trainingroom.network.message.request.HLMessageRequest;

import okhttp3.Call;
import okhttp3.Response;

public class HLMineInviteDetailsPresenter extends BassPresenter {

    private IHMyActivitiesListView mMyActivitiesListView;

    public HLMineInviteDetailsPresenter(IHMyActivitiesListView mMyActivitiesListView, Activity activity) {
        super(mMyActivitiesListView, activity);
        this.mMyActivitiesListView = mMyActivitiesListView;
    }

    public void getDataList(String page,String pageSize){
        HLMessageRequest request = new HLMessageRequest();
        request.setPage(page);
        request.setPageSize(pageSize);
        // The response class given here is what onRequestSuccess later casts to; changing one
        // requires changing the other.
        requestNetworkDataGet(RequestPackage.newSign("activity/my", request, MyActivitiesListModelResponse.class));
    }

    @Override
    protected void onRequestSuccess(BaseResponse httpResponse, String requestCode, Object attathData) {
        switch (requestCode){
            case  "activity/my":
                // The cast throws ClassCastException if the reply has any other type.
                MyActivitiesListModelResponse response=(MyActivitiesListModelResponse)httpResponse;
                mMyActivitiesListView.getMyActivitiesListSuccess(response);
                break;
        }
    }


    @Override
    protected void onRequestFail(Response response, String requestCode, Call call, Object attathData, String errorText) {
        switch (requestCode){
            case  "activity/my":
                mMyActivitiesListView.getMyActivitiesListFail(errorText);
                break;
        }
    }
}
