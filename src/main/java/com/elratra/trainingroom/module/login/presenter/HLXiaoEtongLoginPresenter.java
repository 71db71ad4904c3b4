/*
 * Sends the current app user's id and profile (avatar, gender, name, phone) to the
 * xiaoe-tech/Login endpoint. The reply goes to IHLXiaoELoginView as a parsed response on success,
 * or as the failure code otherwise. It reads whatever user info UserHelper holds at call time, so
 * it is meant to run after login has saved that info.
 */
package com.elratra.trainingroom.module.login.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.iview.IHLXiaoELoginView;
import com.elratra.trainingroom.module.login.model.XiaoETongModel;
import com.elratra.trainingroom.module.login.model.XiaoEUserInfo;
import com.elratra.trainingroom.module.login.request.XiaoETongRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.login.response.HLUserInfoResponse;

import okhttp3.Call;
import okhttp3.Response;

public class HLXiaoEtongLoginPresenter extends BassPresenter {
    private IHLXiaoELoginView view;

    public HLXiaoEtongLoginPresenter(IHLXiaoELoginView iView, Activity activity) {
        super(iView, activity);
        view = iView;
    }
    /**
     * 小鹅通登录
     */
    public void getXiaoELogin(){
        // All request fields are copied from this stored object; nothing is passed in by the
        // caller.
        HLUserInfoResponse linkedUser = UserHelper.getInstance().getUserInfo();
        XiaoETongRequest request = new XiaoETongRequest();
        request.setAppUserId(linkedUser.getId());
        // The type is always sent as 1 from this method.
        request.setType(1);
        XiaoEUserInfo uInfo = new XiaoEUserInfo();
        uInfo.setAvatarUrl(linkedUser.getImgUrl());
        uInfo.setGender(linkedUser.getSex());
        uInfo.setNickname(linkedUser.getName());
        uInfo.setPhone(linkedUser.getPhone());
        request.setUserInfo(uInfo);
        // Giving XiaoETongModel.class makes the reply arrive parsed in onRequestSuccess rather
        // than raw.
        RequestPackage rp = RequestPackage.newSign("xiaoe-tech/Login", request, XiaoETongModel.class);
        // Uses service version 2, unlike the version 7 set for the edu endpoints elsewhere in this
        // package.
        rp.setServiceVersion(2);
        newRequestNetworkDataPost(rp);
    }
    @Override
    protected void onRequestSuccess(BaseResponse response, String api, Object cacheMode) {
        switch (api) {
            case "xiaoe-tech/Login":
                // The view receives the reply typed as BaseResponse. It was parsed with
                // XiaoETongModel.class, so the view casts it back to read the fields.
                view.getXETongSuccess(response);
                break;
        }
    }

    @Override
    protected void onRequestFail(Response response, String api, Call call, Object attachData, String code) {
        switch (api){
            case "xiaoe-tech/Login":
                // Only this endpoint's failures are forwarded; the server code is passed through
                // unchanged.
                view.getXETongFail(code);
                break;
        }
    }
}
