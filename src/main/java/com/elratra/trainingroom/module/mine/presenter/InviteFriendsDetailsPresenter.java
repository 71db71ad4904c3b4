/*
 * Loads one page of the user's invitation list and forwards it to a generic model view. The page
 * number and page size are sent as strings in a message request, and the response type is given as
 * InviteFriendsDetailsModel when the package is built. Success or failure for
 * "user/invitation-list" goes to getDataSuccess or getDataFail.
 */
package com.elratra.trainingroom.module.mine.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.main.iview.BaseModelInterface;
import com.elratra.trainingroom.module.mine.model.InviteFriendsDetailsModel;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.message.request.HLMessageRequest;

import okhttp3.Call;
import okhttp3.Response;

public class InviteFriendsDetailsPresenter extends BassPresenter {


    private BaseModelInterface mMyActivitiesListView;

    @Override
    protected void onRequestSuccess(BaseResponse baseResponse, String action, Object attathData) {
        switch (action) {
            case "user/invitation-list":
                mMyActivitiesListView.getDataSuccess(baseResponse);
                break;
        }
    }

    public InviteFriendsDetailsPresenter(BaseModelInterface iMineInfoView, Activity context) {
        super(iMineInfoView, context);
        mMyActivitiesListView = iMineInfoView;
    }

    /**
     * Page and size go through unchanged as strings, so a caller passes for example "1" and "20"
     * rather than numbers.
     */
    public void getDataList(String Page, String pageSize) {
        HLMessageRequest request = new HLMessageRequest();
        request.setPage(Page);
        request.setPageSize(pageSize);
        RequestPackage requestPackage = RequestPackage.newSign("user/invitation-list", request, InviteFriendsDetailsModel.class);
        // Unlike the other presenters, this call uses requestNetworkDataGet and sets no service
        // version.
        requestNetworkDataGet(requestPackage);
    }

    @Override
    protected void onRequestFail(Response response, String action, Call call, Object attathData, String msg) {
        switch (action) {
            case "user/invitation-list":
                mMyActivitiesListView.getDataFail(msg);
                break;
        }
    }
}
