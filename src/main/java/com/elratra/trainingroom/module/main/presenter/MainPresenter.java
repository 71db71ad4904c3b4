/*
 * Groups the main screen's requests (app version check, system protocol article, global notice and
 * agreement update) and forwards the typed responses to an IMainView. The version, protocol,
 * notice and agreement requests each pass a response class to the RequestPackage factory.
 * onRequestSuccess matches the endpoint path and casts the BaseResponse it receives to that same
 * class. down hands a download URL, together with the stored activity, to the base DownNewVersion.
 */
package com.elratra.trainingroom.module.main.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.main.entity.ADInfo;
import com.elratra.trainingroom.module.main.iview.IMainView;
import com.elratra.trainingroom.module.mine.model.MineCouponModel;
import com.elratra.trainingroom.module.mine.model.SignInDialogModel;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.main.request.VersionRequest;
import com.elratra.trainingroom.network.main.response.MainChoiceResponse;
import com.elratra.trainingroom.network.main.response.SystemProtocolResponse;
import com.elratra.trainingroom.network.main.response.VersionResponse;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MainPresenter extends BassPresenter {


    private IMainView mainView;
    /**
     * Kept so that down can pass it to DownNewVersion.
     */
    private Activity activity;

    public MainPresenter(IMainView mainView, Activity activity) {
        super(mainView, activity);
        this.mainView = mainView;
        this.activity = activity;
    }


    //获取版本信息
    public void VersionCheck(int build) {
        // Sends platform "2" with the caller's build number; the reply arrives as a
        // VersionResponse and goes to mainView.versionCode.
        VersionRequest model = new VersionRequest();
        model.setPlatform("2");
        model.setVersion(build);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/operate/version-get-app", model, VersionResponse.class);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    //课程 提交观看视频时间
    public void postPayTime(String certified_id, String cid, int requestScreen, long duration, int type) {
        BaseRequest model = new BaseRequest();
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/lession-learned-time", model, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);

    }

    //获取系统协议
    public void getSystemProtocol() {
        // Map body sent through newMapSign with a fixed "name" value; the reply is typed as
        // SystemProtocolResponse.
        Map<String, Object> model = new HashMap<>();
        model.put("name", "2");
        RequestPackage requestPackage = RequestPackage.newMapSign("edu/zy-app/operate/system-article-get-app", model, SystemProtocolResponse.class);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * 是否有未读的消息
     */
    public void getUnreadMessage() {
        // Sends a null request body to service version 2; the notice comes back as
        // SignInDialogModel and goes to getGlobeMsg.
        RequestPackage requestPackage = RequestPackage.newSign("global/notice", null, SignInDialogModel.class);
        requestPackage.setServiceVersion(2);
        requestPackage.setLoading(false);
        newRequestNetworkDataGet(requestPackage);
    }
    public void updateAgree() {
        // The loading flag is not set here; on success the view only gets updateAgree, with no
        // response data.
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/operate/version-student-agree", new BaseRequest(), MineCouponModel.class);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attachData, String exception) {

        // Only "user/logout" is listed and it does nothing, so no failure from this presenter
        // reaches the view.
        switch (url) {
            case "user/logout":


                break;
        }

    }

    @Override
    protected void onRequestSuccess(BaseResponse baseResponse, String url, Object attachData) {
        // Each cast relies on the response class given when the request was built; a mismatch
        // would throw ClassCastException.
        switch (url) {
            case "edu/zy-app/operate/version-get-app":
                VersionResponse versionResponse = (VersionResponse) baseResponse;
                mainView.versionCode(versionResponse);


                break;
            case "user/coupon-unread":
                MineCouponModel mineCouponModel = (MineCouponModel) baseResponse;
                mainView.unreadCouponList(mineCouponModel);
                break;
            case "global/notice":
                mainView.getGlobeMsg((SignInDialogModel) baseResponse);
                break;
            case "edu/zy-app/operate/version-student-agree":
                mainView.updateAgree();
                break;
            case "activity/choice":
                MainChoiceResponse mainChoiceResponse = (MainChoiceResponse) baseResponse;
                return;
            case "edu/zy-app/operate/system-article-get-app":
                mainView.getSystemProtocol((SystemProtocolResponse) baseResponse);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onRequestNoParse(String response, String url, Object attachData) {

        switch (url) {
            case "banner/list":

                List<ADInfo> datas = GsonUtils.jsonToList(response, ADInfo.class);

                break;
            case "user/coupon-unread":
                LogUtil.e("url==" + url + " \n" + "response=" + response);
                break;

        }
    }

    /**
     * Delegates the new-version download to the base presenter, using the activity captured at
     * construction.
     */
    public void down(String url) {
        DownNewVersion(url, activity);
    }
}
