/*
 * Sends profile changes and a file upload for a newly registered user, both to the
 * user/change-info endpoint, and tells IHLRegisterSettingUserView when the change succeeds.
 * Because both requests share that endpoint key, onRequestSuccess cannot tell them apart and
 * reports UpUserInfoSuccess for either.
 */
package com.elratra.trainingroom.module.login.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.login.iview.IHLRegisterSettingUserView;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.login.response.HLLoginResponse;
import com.elratra.trainingroom.network.mine.request.HLAlterUseInfoRequest;

import java.io.File;

public class HLRegisterSettingUserPresenter extends BassPresenter {
    private IHLRegisterSettingUserView view;

    public HLRegisterSettingUserPresenter(IHLRegisterSettingUserView iView, Activity activity) {
        super(iView, activity);
        this.view = iView;
    }

    public void AlterUserInfoRequest(HLAlterUseInfoRequest alterUseInfoRequest) {
        // The reply is parsed as HLLoginResponse, but the success handler only signals the view
        // and does not read it.
        RequestPackage rp = RequestPackage.newSign("user/change-info", alterUseInfoRequest, HLLoginResponse.class);
        rp.setLoading(true);
        requestNetworkData(rp);
    }

    public void upLoadErrorFile(File file) {
        RequestPackage rp = RequestPackage.newSign("user/change-info", new BaseRequest(), BaseResponse.class);
        // The file's absolute path is attached to the request as its event data.
        rp.setAttachEvent(file.getAbsoluteFile());
        upLoadFile(rp, file);
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String api, Object cacheMode) {
        switch (api) {
            case "user/change-info":
                view.UpUserInfoSuccess();
                break;
        }
    }
}
