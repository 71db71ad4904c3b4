/*
 * Drives the password-login, verification-code and WeChat sign-in screens. Each public method
 * builds a signed RequestPackage for one endpoint and hands it to a BassPresenter network helper.
 * The overridden callbacks match the endpoint string and route the result back to IHLLoginPwdView.
 * Every successful login passes through doLoginSuccess, which stores the returned
 * HLUserInfoResponse in UserHelper; for the two WeChat flows it also chains a user/after-login
 * request. typeLogin is the only state shared between calls: onRequestSuccess sets it before that
 * chained request, so the after-login callback knows whether to report a bind or a login.
 */
package com.elratra.trainingroom.module.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.iview.IHLLoginPwdView;
import com.elratra.trainingroom.module.login.model.WechatRequest;
import com.elratra.trainingroom.module.mine.model.MineCouponModel;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.login.request.HLLoginRequest;
import com.elratra.trainingroom.network.login.response.HLUserInfoResponse;
import com.elratra.trainingroom.windows.HLApplicationManage;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HLLoginPwdPresenter extends BassPresenter {
    private IHLLoginPwdView ihlLoginPwdView;
    //登录请求状态 0；微信绑定 1；微信登录；
    private int typeLogin = 0;

    public HLLoginPwdPresenter(IHLLoginPwdView iView, Activity activity) {
        super(iView, activity);
        ihlLoginPwdView = iView;
    }

    /*
     * 登录
     * */
    public void login(String userName, String userPwd, int pwdLogin) {
        HLLoginRequest request = new HLLoginRequest();
        request.setMobile(userName);
        request.setPassword(userPwd);
        request.setTimestamp(pwdLogin);
        request.setIsencrypt(1);
        // Passing HLUserInfoResponse.class makes the reply arrive already parsed in
        // onRequestSuccess, under the "user/login" key.
        RequestPackage rp = RequestPackage.newSign("user/login", request, HLUserInfoResponse.class);
        rp.setLoading(true);
        requestNetworkData(rp, false);
    }

    /*
     * 登录（带 is_replace 标记）
     * */
    public void loginVerify(String userName, String userPwd, int pwdLogin) {
        HLLoginRequest request = new HLLoginRequest();
        request.setMobile(userName);
        request.setPassword(userPwd);
        request.setTimestamp(pwdLogin);
        request.setIsencrypt(1);
        // This is the same request as login with is_replace set to 1. The reply still comes back
        // under the "user/login" key, so its success and failure go through the same cases as
        // login.
        request.setIs_replace(1);
        RequestPackage rp = RequestPackage.newSign("user/login", request, HLUserInfoResponse.class);
        rp.setLoading(true);
        requestNetworkDataNew(rp, false);
    }

    /**
     * 微信绑定 第一步
     */
    public void wechatCheck(String openID, String unionid) {
        WechatRequest wechatRequest = new WechatRequest();
        wechatRequest.setOid(openID);
        wechatRequest.setUnionid(unionid);
        // No response class is given, so the reply is handled as raw text in onRequestNoParse,
        // where is_bound_wechat is read.
        RequestPackage rp = RequestPackage.newSign("edu/md-cms/user/wechat-login-check", wechatRequest, null);
        rp.setServiceVersion(7);
        rp.setLoading(true);
        newRequestNetworkDataPost(rp, true);
    }

    /**
     * 发送验证码
     */
    public void getCode(String userName) {
        HLLoginRequest request = new HLLoginRequest();
        request.setMobile(userName);
        request.setType("4");
        // The reply is also handled raw: on success the view is only told the code was sent, and
        // the body is never read.
        RequestPackage rp = RequestPackage.newSign("edu/md-cms/user/code", request, null);
        rp.setServiceVersion(7);
        rp.setLoading(true);
        newRequestNetworkDataGet(rp);

    }

    /**
     * 微信(绑定手机号)
     */
    public void wechatBind(String openID, String userName, String code, String unionid) {
        WechatRequest wechatRequest = new WechatRequest();
        wechatRequest.setOid(openID);
        wechatRequest.setMobile(userName);
        wechatRequest.setCode(code);
        wechatRequest.setUnionid(unionid);
        wechatRequest.setScenario("1");
        wechatRequest.setSource("7");
        // On success onRequestSuccess sets typeLogin to 0, so the chained after-login reply ends
        // in weChatBindSuccess.
        RequestPackage rp = RequestPackage.newSign("edu/md-cms/user/wechat-login-bind", wechatRequest, HLUserInfoResponse.class);
        rp.setServiceVersion(7);
        rp.setLoading(true);
        newRequestNetworkDataPost(rp, true);
    }


    /**
     * 微信登录
     */
    public void wechatLogin(String openID, String unionid) {
        WechatRequest wechatRequest = new WechatRequest();
        wechatRequest.setOid(openID);
        wechatRequest.setUnionid(unionid);
        // On success onRequestSuccess sets typeLogin to 1, so the chained after-login reply ends
        // in weChatLoginSuccess.
        RequestPackage rp = RequestPackage.newSign("edu/md-cms/user/wechat-login-redirect", wechatRequest, HLUserInfoResponse.class);
        rp.setServiceVersion(7);
        rp.setLoading(true);
        newRequestNetworkDataPost(rp, true);
    }

    public void updateAgree() {
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/operate/version-student-agree", new BaseRequest(), MineCouponModel.class);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp);
    }

    @Override
    protected void onRequestFail(Response response, String api, Call call, Object attachData, String code) {
        // Every login-type endpoint, the WeChat ones included, reports through LoginFail with the
        // server code. Both code endpoints report through getCodeFail.
        switch (api) {
            case "user/login":
                ihlLoginPwdView.LoginFail(code);
                break;
            case "edu/md-cms/user/code":
                ihlLoginPwdView.getCodeFail(code);
                break;
            case "edu/md-cms/user/wechat-login-check":
                ihlLoginPwdView.LoginFail(code);
                break;
            case "edu/md-cms/user/wechat-login-bind":
                ihlLoginPwdView.LoginFail(code);
                break;
            case "edu/md-cms/user/wechat-login-redirect":
                ihlLoginPwdView.LoginFail(code);
                break;
            case "user/code":
                ihlLoginPwdView.getCodeFail(code);
                break;
            case "user/after-login":
                // A failed after-login call clears the logged-in flag and resets the stored user
                // info that doLoginSuccess had just saved, then reports a login failure.
                HLApplicationManage.getInstance().setLogin(false);
                UserHelper.getInstance().setUserInfo(null);
                UserHelper.getInstance().getUserInfo().clearData();
                ihlLoginPwdView.LoginFail(code);
                break;

        }
    }

    @Override
    protected void onRequestNoParse(String data, String api, Object cacheMode) throws JSONException {
        switch (api) {
            case "user/code":
                ihlLoginPwdView.getCodeSuccess();
                break;
            case "edu/md-cms/user/code":
                ihlLoginPwdView.getCodeSuccess();
                break;
            case "edu/md-cms/user/wechat-login-check":
                JSONObject jsonObject = new JSONObject(data);
                // getInt throws JSONException when the key is missing, and this method passes the
                // exception on. Only the value 1 counts as bound; any other number counts as not
                // bound.
                int s = jsonObject.getInt("is_bound_wechat");
                boolean aBoolean = s == 1;
                ihlLoginPwdView.weChatCheckSuccess(aBoolean);
                break;
            case "user/after-login":
                JSONObject jsonObject1 = new JSONObject(data);
                // This is the object doLoginSuccess stored just before requesting after-login. It
                // is updated in place with the token and gift points, then saved again.
                HLUserInfoResponse linkedUser = UserHelper.getInstance().getUserInfo();
                linkedUser.setToken(jsonObject1.optString("token"));
                linkedUser.setGift_points(jsonObject1.optInt("gift_points"));
                linkedUser.saveToPreference();
                // Example: wechatLogin succeeds, onRequestSuccess sets typeLogin to 1,
                // getCodeLoginAfter runs, and its reply lands here and calls weChatLoginSuccess.
                if (typeLogin == 0)
                    ihlLoginPwdView.weChatBindSuccess();
                else if (typeLogin == 1)
                    ihlLoginPwdView.weChatLoginSuccess();
                break;
        }
    }

    /**
     * 单点登录 请求
     */
    public void getCodeLoginAfter(String phone) {
        //用户登录后 登录单点  user/after-login
        HLLoginRequest request = new HLLoginRequest();
        request.setMobile(phone);
        // Sent with no response class through the GET helper, so the reply is handled in
        // onRequestNoParse and a failure in onRequestFail.
        RequestPackage rp = RequestPackage.newSign("user/after-login", request, null);
        requestNetworkDataGet(rp);
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String api, Object cacheMode) {
        switch (api) {
            case "user/login":
                // Plain password login does not chain the after-login request.
                doLoginSuccess(response, false);
                break;
            case "edu/md-cms/user/wechat-login-bind":
                typeLogin = 0;
                doLoginSuccess(response, true);
                break;
            case "edu/md-cms/user/wechat-login-redirect":
                typeLogin = 1;
                doLoginSuccess(response, true);
                break;
        }
    }


    /**
     * The session is stored only when the reply carries no replace code; with a replace code, the
     * user info is left untouched. In both cases the view receives the code, empty or not.
     */
    private void doLoginSuccess(BaseResponse response, boolean isLoginAfter) {
        HLUserInfoResponse linkedUser = (HLUserInfoResponse) response;
        if (TextUtils.isEmpty(linkedUser.getReplace_code())) {
            HLApplicationManage.getInstance().setLogin(true);
            // Copies the password from the user info stored before this reply. It must run before
            // setUserInfo below replaces that object, or the password would be lost.
            linkedUser.setPassword(UserHelper.getInstance().getUserInfo().getPassword());
            linkedUser.saveToPreference();
            UserHelper.getInstance().setUserInfo(linkedUser);
            // Only the WeChat bind and redirect flows pass true, and both set typeLogin before
            // calling here.
            if (isLoginAfter) {
                getCodeLoginAfter(linkedUser.getPhone());
            }
        }
        ihlLoginPwdView.LoginSucess(linkedUser.getReplace_code());
    }


}
