/*
 * Sends the profile-screen requests and routes each reply to IHMineInfoView: logout, profile
 * edits, WeChat check, bind and unbind, task completion, auth details and two file uploads.
 * Replies are matched by request-code path in onRequestSuccess, onRequestNoParse and two
 * onRequestFail overloads. The default branches work as the unbind handler: any code without its
 * own case is reported to weChatUNBindSuccess or weChatUNBindFail. A new request added without a
 * case therefore sends its results there.
 */
package com.elratra.trainingroom.module.mine.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.login.model.WechatRequest;
import com.elratra.trainingroom.module.mine.iview.IHMineInfoView;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.FileUpLoadRequest;
import com.elratra.trainingroom.network.FileUpLoadResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.mine.request.HLAlterUseInfoRequest;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.StringUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class HLMineInfoPresenter extends BassPresenter {


    private IHMineInfoView mMineInfoView;

    public HLMineInfoPresenter(IHMineInfoView iLoadingView, Activity activity) {
        super(iLoadingView, activity);
        mMineInfoView = iLoadingView;
    }

    /**
     * Uses requestNetworkDataGet and sets no service version, unlike most methods here; success in
     * either success callback calls ExitLoginSuccess.
     */
    public void ExitLoginRequest(){
        RequestPackage requestPackage = RequestPackage.newSign("user/logout", null, null);
        requestPackage.setLoading(true);
        requestNetworkDataGet(requestPackage);
    }

    /**
     * Sends the profile edit by GET; success reaches UpUserInfoSuccess.
     */
    public void AlterUserInfoRequest(HLAlterUseInfoRequest requestMode){
        RequestPackage requestPackage = RequestPackage.newSign("user/change-info", requestMode, null);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataGet(requestPackage);
    }
    /**
     * The code is always sent empty and the scenario as the fixed string "2"; success calls
     * weChatBindSuccess with null, so no reply data reaches the view.
     */
    public void wechatBind(String oid, String mobile,String unionid) {
        WechatRequest request = new WechatRequest();
        request.setOid(oid);
        request.setMobile(mobile);
        request.setCode("");
        request.setScenario("2");
        request.setUnionid(unionid);
        RequestPackage requestPackage = RequestPackage.newSign("edu/md-cms/user/wechat-login-bind", request, null);
        requestPackage.setServiceVersion(7);
        requestPackage.setLoading(true);
        newRequestNetworkDataPost(requestPackage, true);
    }
    /**
     * onRequestNoParse ignores replies to missions/finished, but onRequestSuccess has no case for
     * this path, so a parsed reply falls to the unbind default there.
     */
    public void finshCallRequest(HLAlterUseInfoRequest requestMode){
        RequestPackage requestPackage = RequestPackage.newSign("missions/finished", requestMode, null);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataPost(requestPackage);
    }
    /**
     * The raw reply string goes to weChatBindCheckSuccess, and a failure goes to
     * weChatBindCheckFail.
     */
    public void wechatCheck(String oid,String unionid){
        WechatRequest request = new WechatRequest();
        request.setOid(oid);
        request.setUnionid(unionid);
        RequestPackage requestPackage = RequestPackage.newSign("edu/md-cms/user/wechat-login-check", request, null);
        requestPackage.setServiceVersion(7);
        requestPackage.setLoading(true);
        newRequestNetworkDataPost(requestPackage, true);
    }
    /**
     * This path has no case of its own, so its results reach the view only through the default
     * branches, which pass requestCode along so the view can tell it apart.
     */
    public void wechatUnbind(){
        BaseRequest unbindRequest = new BaseRequest();

        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/account/wechat-unbind", unbindRequest, null);
        requestPackage.setServiceVersion(7);
        requestPackage.setLoading(true);
        newRequestNetworkDataGet(requestPackage);
    }
    /**
     * Uploads to the profile-edit path and expects a plain BaseResponse, with the file's absolute
     * path attached as event data; results follow the user/change-info cases.
     */
    public void upLoadErrorFile(File file){
        RequestPackage requestPackage = RequestPackage.newSign("user/change-info", new BaseRequest(), BaseResponse.class);
        requestPackage.setAttachEvent(file.getAbsoluteFile());
        upLoadFile(requestPackage,file);
    }
    /**
     * 请求获取用户个人信息
     */
    public void getUserAuthDetail(){
        RequestPackage requestPackage = RequestPackage.newSign("user/auth-detail", null, null);
        requestPackage.setServiceVersion(2);
        requestPackage.setLoading(true);
        newRequestNetworkDataGet(requestPackage);
    }
    public void upLoadImage(File file){
        FileUpLoadRequest fileUpLoadRequest=new FileUpLoadRequest();
        fileUpLoadRequest.setFile(file);
        // The file is set in the FileUpLoadRequest and is also passed as the upload argument, with
        // its absolute path attached as event data.
        RequestPackage requestPackage = RequestPackage.newSign("uploads/fss/upSafe",fileUpLoadRequest, null);
        requestPackage.setAttachEvent(file.getAbsoluteFile());
        newUpLoadFile( requestPackage,file);
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String requestCode, Object attathData) {
        switch (requestCode){
            case "uploads/fss/upSafe":

                // The cast assumes the reply was parsed as a FileUpLoadResponse; a null bean or an
                // empty image URL is reported as an avatar upload failure.
                FileUpLoadResponse bean=(FileUpLoadResponse)response;
                if(bean!=null && !StringUtils.isEmpty(bean.getImageUrl())){
                    mMineInfoView.fileUpLoadSuccess(bean);
                }else{
                    mMineInfoView.UpUserInfoFail("上传头像失败");
                }

                break;
            case "user/change-info":
                mMineInfoView.UpUserInfoSuccess();
                break;
            case "user/logout":
                mMineInfoView.ExitLoginSuccess();
                break;
            case "edu/md-cms/user/wechat-login-bind":
                mMineInfoView.weChatBindSuccess(null);
                break;
            default ://解绑
                // Serialises the parsed response back to JSON, so the view receives a string, as
                // it does from the raw-string default below.
                mMineInfoView.weChatUNBindSuccess(GsonUtils.getJsonString(response),requestCode);
                break;
        }
    }
    @Override
    protected void onRequestNoParse(String s, String requestCode, Object attathData) throws JSONException {
        super.onRequestNoParse(s, requestCode, attathData);
        switch (requestCode){
            case "uploads/fss/upSafe":
                // Built straight from the raw text; only a null image URL is skipped here, and in
                // that case the view gets neither success nor failure, though the raw result is
                // still logged.
                FileUpLoadResponse bean=new FileUpLoadResponse(s);

                if(bean.getImageUrl()!=null){
                    mMineInfoView.fileUpLoadSuccess(bean);
                }

                LogUtil.e("上传头像结果===================="+s);
                break;
            case "user/change-info":

                mMineInfoView.UpUserInfoSuccess();
                break;
            case "user/logout":
                mMineInfoView.ExitLoginSuccess();
                break;
            case "missions/finished":

                break;
            case "edu/md-cms/user/wechat-login-bind":
                mMineInfoView.weChatBindSuccess(null);
                break;
            case "edu/md-cms/user/wechat-login-check":
                mMineInfoView.weChatBindCheckSuccess(s);
                break;
            case "user/auth-detail":
                mMineInfoView.getUserInfoSuccess(s);
                break;

            default ://解绑
                mMineInfoView.weChatUNBindSuccess(s,requestCode);
                break;
        }
    }
    @Override
    protected void onRequestFail(Response response, String requestCode, Call call, Object attathData, String errorText) {
        // Calls the base handler first; any code without a case, logout and profile edits
        // included, reaches weChatUNBindFail with the error text.
        super.onRequestFail(response, requestCode, call, attathData, errorText);
        switch (requestCode){
            case "edu/md-cms/user/wechat-login-bind":
                mMineInfoView.weChatBindSuccessFail(errorText);
                break;
            case "edu/md-cms/user/wechat-login-check":
                mMineInfoView.weChatBindCheckFail(errorText);
                break;
            case "uploads/fss/upSafe":
                mMineInfoView.UpUserInfoFail(errorText);
                break;
            default:
                mMineInfoView.weChatUNBindFail(errorText);
                break;
        }
    }
    @Override
    protected void onRequestFail(Response response, String requestCode, Call call, Object attathData) {
        // This overload has no error text: it gives fixed messages for logout, profile edit and
        // auth details, and does nothing for bind failures or any other code.
        switch (requestCode){
            case "user/logout":
                mMineInfoView.UpUserInfoFail("退出登录失败");
                break;
            case "user/change-info":
                mMineInfoView.UpUserInfoFail("修改用户信息失败");
                break;
            case "user/auth-detail":
                mMineInfoView.getUserInfoFail("获取个人信息失败");
                break;
            case "edu/md-cms/user/wechat-login-bind":
                break;
        }
    }

}
