/*
 * Submits an activity registration in one of two ways and reports the result to the
 * IHActivitiesRegistrationView. The coupon join carries name, mobile and activity id, and the
 * points join carries only the id. Neither request names a response class, so success for both
 * arrives in onRequestNoParse and is passed on as the raw string. Failures are split:
 * points/activity goes through onRequestFailMessage and activity/coupon-join through
 * onRequestFail.
 */
package com.elratra.trainingroom.module.activities.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.activities.iview.IHActivitiesRegistrationView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.activities.request.HLPostJoinActivitiesRequest;
import com.elratra.trainingroom.network.mine.request.HLActivitiesRegistrationRequest;
import com.elratra.trainingroom.utils.LogUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class HLActivitiesRegistrationPresenter extends BassPresenter {
    private IHActivitiesRegistrationView mActivitiesListView;
    public HLActivitiesRegistrationPresenter(IHActivitiesRegistrationView iHActivitiesRegistrationView, Activity activity) {
        super(iHActivitiesRegistrationView, activity);
        mActivitiesListView = iHActivitiesRegistrationView;
    }

    /**
     * @param name
     * @param mobile
     * @param activityID 报名活动
     */
    public void getActivitiesRegistrationDatas(String name, String mobile, String activityID) {
        // All three values are set as given, with no empty check. The request is sent with loading
        // off through requestNetworkData.
        HLActivitiesRegistrationRequest mHLActivitiesRegistrationRequest = new HLActivitiesRegistrationRequest();
        mHLActivitiesRegistrationRequest.setRealname(name);
        mHLActivitiesRegistrationRequest.setMobile(mobile);
        mHLActivitiesRegistrationRequest.setId_activity(activityID);
        RequestPackage mRequestPackage = RequestPackage.newSign("activity/coupon-join",
                mHLActivitiesRegistrationRequest, null);
        mRequestPackage.setLoading(false);
        requestNetworkData(mRequestPackage);
    }

    /**
     * Has a case only for the points join; other actions reaching this callback are ignored.
     */
    @Override
    protected void onRequestFailMessage(Response response, String action, Call mcall, String message) {
        switch (action) {
            case "points/activity":
                mActivitiesListView.pointActivitiesRegistrationFail(message);
                break;
        }
    }

    /**
     * Reports coupon join failures with the given message; the points join has no case here.
     */
    @Override
    protected void onRequestFail(Response response, String action, Call mcall,
                                 Object attachData, String message) {
        switch (action) {
            case "activity/coupon-join":
                mActivitiesListView.submitActivitiesRegistrationFail(message);
                break;
        }
    }

    /**
     * Stores the activity id with setId rather than setId_activity, and posts at service version 2
     * through newRequestNetworkDataPost.
     */
    public void postIntergrelJoinActivitiesRequest(String id_activity) {
        HLPostJoinActivitiesRequest mHLPostJoinActivitiesRequest = new HLPostJoinActivitiesRequest();
        mHLPostJoinActivitiesRequest.setId(id_activity);
        RequestPackage requestPackage= RequestPackage.newSign("points/activity", mHLPostJoinActivitiesRequest,null);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * Both joins share one success callback, so the view can tell them apart only by the response
     * text.
     */
    @Override
    protected void onRequestNoParse(String response, String action, Object attachData) throws JSONException {
        switch (action) {
            case "activity/coupon-join":
                LogUtil.e("onRequestSuccess","成功");
                mActivitiesListView.submitActivitiesRegistrationSuccess(response);
                break;
            case "points/activity":
                mActivitiesListView.submitActivitiesRegistrationSuccess(response);
                break;
        }
    }

    /**
     * Left empty because both requests here are sent without a response class and are handled in
     * onRequestNoParse.
     */
    @Override
    protected void onRequestSuccess(BaseResponse response, String action, Object attachData) {
    }
}
