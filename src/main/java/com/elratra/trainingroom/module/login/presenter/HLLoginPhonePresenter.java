/*
 * Runs SMS code login and mobile rebinding. codeLogin or codeVerifyLogin posts message-login and
 * gets an HLUserInfoResponse. If no replace code comes back, the user is marked logged in, saved
 * and stored in UserHelper. A follow-up after-login GET then refreshes the token and gift points
 * before the view is told of success. If a replace code comes back, the view gets that code
 * instead, and userBindNewMobile accepts it as its third argument. Every callback switches on the
 * request path.
 */
package com.elratra.trainingroom.module.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.iview.IHLLoginPhoneView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.login.request.HLChangePhoneRequest;
import com.elratra.trainingroom.network.login.request.HLLoginRequest;
import com.elratra.trainingroom.network.login.response.HLUserInfoResponse;
import com.elratra.trainingroom.windows.HLApplicationManage;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HLLoginPhonePresenter extends BassPresenter {

    private IHLLoginPhoneView loginView;

    public HLLoginPhonePresenter(IHLLoginPhoneView view, Activity activity) {
        super(view, activity);
        this.loginView = view;
    }


    /**
     * Unlike HLForgetPasswordPresenter, this uses the versioned edu/md-cms code path. The caller
     * passes the code type as an int, and it is sent as a string.
     */
    public void getCode(String mobile, String point, int timestamp, int type) {
        HLLoginRequest request = new HLLoginRequest();
        request.setMobile(mobile);
        request.setType(String.valueOf(type));
        request.setPoint(point);
        request.setTimestamp(timestamp);
        RequestPackage rp = RequestPackage.newSign("edu/md-cms/user/code", request, null);
        rp.setServiceVersion(7);
        rp.setLoading(true);
        newRequestNetworkDataGet(rp);
    }

    /**
     * Called only from onRequestSuccess once message-login has stored the user. Its response fills
     * in the token and gift points on that same stored object.
     */
    public void getCodeLoginAfter(String mobile) {
        HLLoginRequest request = new HLLoginRequest();
        request.setMobile(mobile);
        RequestPackage rp = RequestPackage.newSign("user/after-login", request, null);
        requestNetworkDataGet(rp);
    }

    /**
     * Source is sent as "7". Because a response class is given, a normal result arrives parsed in
     * onRequestSuccess.
     */
    public void codeLogin(String mobile, String verifyCode) {
        HLLoginRequest request = new HLLoginRequest();
        request.setMobile(mobile);
        request.setCode(verifyCode);
        request.setSource("7");
        RequestPackage rp = RequestPackage.newSign("edu/md-cms/user/message-login", request, HLUserInfoResponse.class);
        rp.setServiceVersion(7);
        rp.setLoading(true);
        newRequestNetworkDataPost(rp, true);
    }

    /**
     * verifyCode goes into the code field and code into replace_code. The latter is the value
     * handed to the view by a message-login that returned a replace code.
     */
    public void userBindNewMobile(String mobile, String verifyCode, String code) {
        HLChangePhoneRequest request = new HLChangePhoneRequest();
        request.setMobile(mobile);
        request.setCode(verifyCode);
        request.setReplace_code(code);
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/account/user-bind-new-mobile", request, HLUserInfoResponse.class);
        rp.setServiceVersion(7);
        rp.setLoading(true);
        newRequestNetworkDataPost(rp);
    }

    /**
     * Same request as codeLogin with is_replace set to 1. It uses the same path, so its result
     * takes the same message-login branch in onRequestSuccess.
     */
    public void codeVerifyLogin(String mobile, String verifyCode) {
        HLLoginRequest request = new HLLoginRequest();
        request.setMobile(mobile);
        request.setCode(verifyCode);
        request.setSource("7");
        request.setIs_replace(1);
        RequestPackage rp = RequestPackage.newSign("edu/md-cms/user/message-login", request, HLUserInfoResponse.class);
        rp.setServiceVersion(7);
        rp.setLoading(true);
        newRequestNetworkDataPost(rp, true);
    }

    /**
     * Routes failures by path. The message-login and after-login failures both surface through
     * codeLoginFail.
     */
    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attathData, String message) {
        switch (url) {
            case "edu/md-cms/user/code":
                loginView.getCodeFail(message);
                break;
            case "user/code":
                loginView.getCodeFail(message);
                break;
            case "edu/md-cms/user/message-login":
                loginView.codeLoginFail(message);
                break;
            case "edu/zy-app/account/user-bind-new-mobile":
                loginView.bindMobileFail(message);
                break;
            // A failed after-login undoes the login stored by message-login. It clears the login
            // flag, drops the user info and clears the stored data before reporting, so no
            // half-finished session remains.
            case "user/after-login":
                HLApplicationManage.getInstance().setLogin(false);
                UserHelper.getInstance().setUserInfo(null);
                UserHelper.getInstance().getUserInfo().clearData();
                loginView.codeLoginFail(message);
                break;
        }
    }


    /**
     * Handles raw bodies. Both code paths signal getCodeSuccess, and after-login completes the
     * login sequence.
     */
    @Override
    protected void onRequestNoParse(String data, String url, Object attathData) throws JSONException {
        switch (url) {
            case "edu/md-cms/user/code":
                loginView.getCodeSuccess();
                break;
            case "user/code":
                loginView.getCodeSuccess();
                break;
            // Relies on UserHelper already holding the user that message-login stored, so the
            // fields are written onto that object and then persisted.
            case "user/after-login":
                JSONObject json = new JSONObject(data);
                HLUserInfoResponse response = UserHelper.getInstance().getUserInfo();
                // optString and optInt return "" and 0 when a key is missing, so a missing field
                // overwrites the old value rather than throwing.
                response.setToken(json.optString("token"));
                response.setGift_points(json.optInt("gift_points"));
                response.saveToPreference();
                // An empty string tells the view that login is complete, as opposed to the
                // non-empty replace code sent from onRequestSuccess.
                loginView.codeLoginSucess("");
                break;
        }
    }


    @Override
    protected void onRequestSuccess(BaseResponse response, String url, Object attathData) {
        switch (url) {
            case "edu/md-cms/user/message-login":
                HLUserInfoResponse infoResponse = (HLUserInfoResponse) response;
                // An empty or null replace code means a normal login. The user is persisted and
                // registered before getCodeLoginAfter runs, and the view is notified later from
                // the after-login result.
                if (TextUtils.isEmpty(infoResponse.getReplace_code())) {
                    HLApplicationManage.getInstance().setLogin(true);
                    infoResponse.saveToPreference();
                    UserHelper.getInstance().setUserInfo(infoResponse);
                    getCodeLoginAfter(infoResponse.getPhone());
                } else {
                    // The login is not stored in this branch; the view gets the replace code to
                    // continue with userBindNewMobile.
                    loginView.codeLoginSucess(infoResponse.getReplace_code());
                }
                break;
            case "edu/zy-app/account/user-bind-new-mobile":
                // The user is saved only when the response carries a non-empty jwt, yet
                // bindMobileSucess is called in either case.
                HLUserInfoResponse infoResponse1 = (HLUserInfoResponse) response;
                if (null != response && null != (HLUserInfoResponse) response) {
                    if (!TextUtils.isEmpty(infoResponse1.getJwt())) {
                        infoResponse1.saveToPreference();
                        UserHelper.getInstance().setUserInfo(infoResponse1);
                    }
                }
                loginView.bindMobileSucess();
                break;
        }
    }
}
