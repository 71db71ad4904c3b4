/*
 * Backs the invite-friends screen: it fetches the invitation activity details from version 7 of
 * their service, fetches the share poster with loading turned on, and posts a mission-finished
 * report. Replies to the two fetches go to separate success methods of the share view, while both
 * fetches share one failure method. The mission report's action has no case in either callback, so
 * this class passes neither its reply nor its failure to the view.
 */
package com.elratra.trainingroom.module.mine.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.mine.iview.IHInviteShareView;
import com.elratra.trainingroom.module.mine.model.InviteFriendsDetailsModel;
import com.elratra.trainingroom.module.mine.model.PosteModel;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.mine.request.HLAlterUseInfoRequest;

import okhttp3.Call;
import okhttp3.Response;

public class InviteFriendsPresenter extends BassPresenter {


    private IHInviteShareView mMyActivitiesListView;

    @Override
    protected void onRequestSuccess(BaseResponse baseResponse, String action, Object attathData) {
        switch (action) {
            case "edu/zy-app/operate/activity-invitation":
                mMyActivitiesListView.sucShareDetail(baseResponse);
                break;
            case "poster/poste-info":
                mMyActivitiesListView.sucPosteDetail(baseResponse);
                break;
        }
    }

    public InviteFriendsPresenter(IHInviteShareView iMineInfoView, Activity context) {
        super(iMineInfoView, context);
        mMyActivitiesListView = iMineInfoView;
    }

    public void getDataList() {
        // No request body is built for this call; only the path, the model class and the service
        // version set below describe it.
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/operate/activity-invitation", null, InviteFriendsDetailsModel.class);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    public void getPoste() {
        RequestPackage requestPackage = RequestPackage.newSign("poster/poste-info", new BaseRequest(), PosteModel.class);
        // Only the poster request turns loading on; the other two requests leave that setting
        // untouched.
        requestPackage.setLoading(true);
        newRequestNetworkDataGet(requestPackage);
    }

    @Override
    protected void onRequestFail(Response response, String action, Call call, Object attathData, String msg) {
        switch (action) {
            case "edu/zy-app/operate/activity-invitation":
            case "poster/poste-info":
                mMyActivitiesListView.getDataFail(msg);
                break;
        }
    }


    // 邀请好友完成任务学习
    public void postInviteFriendsFinsh() {
        HLAlterUseInfoRequest request = new HLAlterUseInfoRequest();
        // The jump target is sent as the string "4", not as a number.
        request.setJump_to("4");
        RequestPackage requestPackage = RequestPackage.newSign("missions/finished", request, null);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataPost(requestPackage);

    }
}
