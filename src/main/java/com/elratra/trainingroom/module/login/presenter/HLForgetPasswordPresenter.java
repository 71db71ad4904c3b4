/*
 * Runs the forgot-password flow: getCode asks for a verification code, and AlterPwd then submits
 * the mobile, code and new password. Both requests are built as signed HLLoginRequest packages
 * with a loading indicator. All outcomes reach the view through onRequestNoParse and
 * onRequestFail, which switch on the request path. The success side ignores the response body
 * entirely.
 */
package com.elratra.trainingroom.module.login.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.login.iview.IHLForgetPassWordView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.login.request.HLLoginRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class HLForgetPasswordPresenter extends BassPresenter {
    private IHLForgetPassWordView mForgetPassWordView;
    private Gson gson = new Gson();

    public HLForgetPasswordPresenter(IHLForgetPassWordView view, Activity activity) {
        super(view, activity);
        mForgetPassWordView = view;
    }


    /**
     * The caller supplies the timestamp and the verify code obtained after getCode. isencrypt is
     * sent as 1, and the request goes out through requestNetworkData rather than the versioned
     * post helpers.
     */
    public void AlterPwd(String Mobile, String VerifyCode, String newpwd, int time) {
        HLLoginRequest request = new HLLoginRequest();
        request.setMobile(Mobile);
        request.setPassword(newpwd);
        request.setVerifyCode(VerifyCode);
        request.setTimestamp(time);
        request.setIsencrypt(1);
        RequestPackage rp = RequestPackage.newSign("user/change-password", request, null);
        rp.setLoading(true);
        requestNetworkData(rp);
    }


    /**
     * Type is sent as the fixed string "2", and the code request is made as a GET on user/code.
     */
    public void getCode(String mobile) {
        HLLoginRequest request = new HLLoginRequest();
        request.setMobile(mobile);
        request.setType("2");
        RequestPackage rp = RequestPackage.newSign("user/code", request, null);
        rp.setLoading(true);
        requestNetworkDataGet(rp);
    }

    /**
     * Does nothing, because both paths used here are handled through onRequestNoParse.
     */
    @Override
    protected void onRequestSuccess(BaseResponse response, String url, Object attathData) {

    }

    /**
     * Both code paths report through getCodeFail, so the view cannot tell which code endpoint
     * failed.
     */
    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attathData, String message) {
        switch (url) {
            case "user/change-password":
                mForgetPassWordView.ForgetPasswordFail(message);

                break;
            // This path is never sent by this presenter, but it is mapped so that either code
            // endpoint reaches the same callbacks.
            case "edu/md-cms/user/code":
                mForgetPassWordView.getCodeFail(message);
                break;
            case "user/code":
                mForgetPassWordView.getCodeFail(message);
                break;
        }
    }


    /**
     * Success only signals completion: the raw data is not read, so the callbacks take no
     * arguments.
     */
    @Override
    protected void onRequestNoParse(String data, String url, Object attathData) throws JSONException {
        switch (url) {
            case "user/change-password":
                mForgetPassWordView.ForgetPasswordSucess();
                break;
            case "edu/md-cms/user/code":
                mForgetPassWordView.getCodeSuccess();
                break;
            case "user/code":
                mForgetPassWordView.getCodeSuccess();
                break;
        }
    }
}
