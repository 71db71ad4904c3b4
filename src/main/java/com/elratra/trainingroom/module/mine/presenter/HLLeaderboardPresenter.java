/*
 * Loads the leaderboard and the invitation records, each one page at a time, and hands the raw
 * JSON reply strings to the LeaderboardInterface view. Both requests use service version 7, show
 * loading and are sent by GET. Replies are handled in onRequestNoParse, because onRequestSuccess
 * is empty. Failures go through onRequestFail, which uses a fixed fallback message when the error
 * text is empty.
 */
package com.elratra.trainingroom.module.mine.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.mine.iview.LeaderboardInterface;
import com.elratra.trainingroom.module.mine.request.InviteLeaderboardRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class HLLeaderboardPresenter extends BassPresenter {
    private LeaderboardInterface mMineInfoView;

    public HLLeaderboardPresenter(LeaderboardInterface mineInfoView, Activity activity) {
        super(mineInfoView, activity);
        mMineInfoView = mineInfoView;
    }

    /**
     * 获取排行榜数据
     * @param pageNo
     * @param pageSize
     */
    public void getLeaderboardData(int pageNo, int pageSize) {
        // pageNo and pageSize go unchanged into InviteLeaderboardRequest, and neither is
        // range-checked here.
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/toplist/list",
                new InviteLeaderboardRequest(pageNo,pageSize),null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /***
     * 获取邀请记录数据
     * @param pageNo
     * @param pageSize
     */
    public void getInvitationRecordData(int pageNo, int pageSize) {
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/toplist/invitation-list",
                new InviteLeaderboardRequest(pageNo,pageSize),null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }
    /**
     * Left empty: this presenter handles no reply as a parsed object.
     */
    @Override
    protected void onRequestSuccess(BaseResponse response, String requestCode, Object attathData) {

    }

    @Override
    protected void onRequestNoParse(String s, String requestCode, Object attathData) throws JSONException {
        super.onRequestNoParse(s, requestCode, attathData);
        switch (requestCode){
            case "edu/zy-app/toplist/list":
                mMineInfoView.getDataSuccess(s);
                break;
            case "edu/zy-app/toplist/invitation-list":
                // Invitation records have their own view callback, while the leaderboard uses
                // getDataSuccess.
                mMineInfoView.getInviteLeaderboardSuccess(s);
                break;
        }
    }
    @Override
    protected void onRequestFail(Response response, String requestCode, Call call, Object attathData, String errorText) {
        switch (requestCode){
            case "edu/zy-app/toplist/list":
                // TextUtils.isEmpty treats null and "" alike, so either one yields the fixed
                // message; both paths report failure through getDataFail.
                mMineInfoView.getDataFail(TextUtils.isEmpty(errorText)?"获取排行榜数据失败":errorText);
                break;
            case "edu/zy-app/toplist/invitation-list":
                mMineInfoView.getDataFail(TextUtils.isEmpty(errorText)?"获取数据失败":errorText);
                break;
        }
    }
}
