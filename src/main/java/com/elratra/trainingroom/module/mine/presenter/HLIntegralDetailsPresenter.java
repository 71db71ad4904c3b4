/*
 * Sends the points, deposit, task-list and sign-in requests for the points screens and routes each
 * reply back by its request code. Each public method builds a signed RequestPackage for one path
 * and passes it to a BassPresenter send method. The callback switches compare requestCode against
 * those same path strings and forward the result to the IntegralCenterInterface view. Sign-in
 * replies go instead to the optional SignInInterface, so setSignInInterface must be called before
 * signInNew or signInInfo, or their results reach no one. A code with no case in a given callback
 * produces no view call.
 */
package com.elratra.trainingroom.module.mine.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.mine.iview.IntegralCenterInterface;
import com.elratra.trainingroom.module.mine.iview.SignInInterface;
import com.elratra.trainingroom.module.mine.model.DespositBean;
import com.elratra.trainingroom.module.mine.model.DespositPayBean;
import com.elratra.trainingroom.module.mine.model.DespositQueryBean;
import com.elratra.trainingroom.module.mine.model.DespositTranResult;
import com.elratra.trainingroom.module.mine.model.IntegralCenterModel;
import com.elratra.trainingroom.module.mine.model.IntegralDetailsEntity;
import com.elratra.trainingroom.module.mine.model.SignInDialogModel;
import com.elratra.trainingroom.module.mine.request.HLIntegralDetailsRequest;
import com.elratra.trainingroom.module.mine.request.HLTaskCenterRequest;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *
 * 积分详情
 *
 */

public class HLIntegralDetailsPresenter extends BassPresenter {

    /**
     * Receives list, deposit, dialog and career results; it is set only in the constructor and is
     * used without a null check by every case that is not a sign-in case.
     */
    private IntegralCenterInterface mMyActivitiesListView;
    private Activity                mActivity;
    /**
     * Optional second listener for the two student-sign paths; it stays null until
     * setSignInInterface is called, and each use of it is guarded.
     */
    private SignInInterface         mSignInInterface;

    public HLIntegralDetailsPresenter(IntegralCenterInterface mMyActivitiesListView, Activity activity) {
        super(mMyActivitiesListView, activity);
        this.mActivity = activity;
        this.mMyActivitiesListView = mMyActivitiesListView;
    }


    public void setSignInInterface(SignInInterface signInInterface) {
        mSignInInterface = signInInterface;
    }

    /**
     * Asks for one page of the points bill by GET; onRequestNoParse reads the "details" array of
     * the reply into IntegralDetailsEntity items.
     */
    public void getDataList(int page_index, int page_size) {
        HLIntegralDetailsRequest request = new HLIntegralDetailsRequest();
        request.setPage_index(page_index);
        request.setPage_size(page_size);
        // The path also serves as the request code matched in the callbacks below, so renaming it
        // means renaming its cases too.
        RequestPackage requestPackage = RequestPackage.newSign("points/bill", request, null);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * This overload takes no paging and posts an empty BaseRequest for the deposit options;
     * onRequestNoParse parses the reply as a list of DespositBean.
     */
    public void getDataList() {
        RequestPackage requestPackage = RequestPackage.newSign("points/deposit-list", new BaseRequest(), null);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * Writes type into the caller's DespositBean before sending, so the object passed in is
     * changed; the reply is read as a DespositPayBean and passed to goDepositData.
     */
    public void goDesposit(int type, DespositBean requestModel) {
        requestModel.setType(type);
        RequestPackage requestPackage = RequestPackage.newSign("points/deposit", requestModel, null);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataPost(requestPackage);
    }

    /**
     * Posts a transaction number to ask for a deposit's status; only the status of the reply
     * reaches queryPayResult.
     */
    public void queryPayStatus(String transatNumberl) {
        DespositQueryBean requ = new DespositQueryBean();
        requ.setTransactionNo(transatNumberl);
        RequestPackage requestPackage = RequestPackage.newSign("points/get-deposit-status", requ, null);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataPost(requestPackage);
    }


    /**
     * 用户中心删除积分时提示文案
     */
    public void getDeletePointTips() {
        // A response class is given here, unlike most requests in this class, and this code is
        // handled in both onRequestSuccess and onRequestNoParse, each forwarding to
        // getDataSuccess.
        RequestPackage requestPackage = RequestPackage.newSign("message/del-points", null, IntegralCenterModel.class);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataGet(requestPackage);
    }


    public void getTaskCenterData() {
        HLTaskCenterRequest request = new HLTaskCenterRequest();
        // Sends the app's version name, read through the application instance, with the task-list
        // request.
        request.setApp_version(Utils.getVersionName(HLApplicationManage.getInstance()));
        RequestPackage requestPackage = RequestPackage.newSign("missions/list", request, null);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataGet(requestPackage);
    }

     /**
     * 请求获取用户个人信息
      *
      * 用于请求获取用户执业信息
     */
    public void getUserAuthDetail(){
        RequestPackage requestPackage = RequestPackage.newSign("user/auth-detail", null, null);
        requestPackage.setServiceVersion(2);
        // Shows loading; the result goes to queryAllCereerResult, or to queryAllCereerResultFail
        // on failure.
        requestPackage.setLoading(true);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * No callback passes replies to this path to any view: its cases only break.
     */
    public void signIn() {
        RequestPackage requestPackage = RequestPackage.newSign("missions/logined", null, null);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataGet(requestPackage);
    }


    public void signInDialog() {
        // Gives SignInDialogModel as the response class; onRequestSuccess casts the reply to it,
        // and the raw-string case for this path does nothing.
        RequestPackage requestPackage = RequestPackage.newSign("global/notice", null, SignInDialogModel.class);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataGet(requestPackage);
    }

    public void signInNew() {
        // Uses service version 7 and the two-argument post, like signInInfo; this method shows
        // loading and signInInfo does not.
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/student-sign-do", null, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);
    }
    public void signInInfo() {
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/student-sign-info", null, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);
    }


    @Override
    protected void onRequestSuccess(BaseResponse httpResponse, String requestCode, Object attathData) {
        // Parsed replies for points/bill, message/del-points and missions/list all go to the same
        // getDataSuccess, so only the object's type tells the view which request answered.
        switch (requestCode) {
            case "points/bill":
                mMyActivitiesListView.getDataSuccess(httpResponse);
                break;
            case "message/del-points":
                mMyActivitiesListView.getDataSuccess(httpResponse);
                break;
            case "missions/list":
                mMyActivitiesListView.getDataSuccess(httpResponse);
                break;
            case "global/notice":
                // The cast throws ClassCastException if the reply is not a SignInDialogModel.
                mMyActivitiesListView.getSignInDialog((SignInDialogModel) httpResponse);
                break;

            case "edu/zy-app/course/student-sign-do":
                if (mSignInInterface != null) {
                    mSignInInterface.getSignInResult(httpResponse);
                }
                break;
            case "edu/zy-app/course/student-sign-info":
                if (mSignInInterface != null) {
                    mSignInInterface.getSignInInfoResult(httpResponse);
                }
                break;
        }

    }

    @Override
    protected void onRequestNoParse(String s, String requestCode, Object attathData) throws JSONException {
        // Handles replies delivered as raw JSON strings, after the base implementation has run on
        // them.
        super.onRequestNoParse(s, requestCode, attathData);
        switch (requestCode) {
            case "points/bill":
                // new JSONObject throws JSONException on text that is not a JSON object, and the
                // exception leaves this method, as its signature allows.
                JSONObject jsonObject = new JSONObject(s);
                JSONArray jsonArray = jsonObject.optJSONArray("details");
                // A missing or non-array "details" field gives null, as does a null result from
                // jsonToList; either way the view gets getDataFail with a fixed message instead of
                // a list.
                List<IntegralDetailsEntity> entity = jsonArray == null ? null : GsonUtils.jsonToList(jsonArray.toString(), IntegralDetailsEntity.class);
                if (entity != null)
                    mMyActivitiesListView.getDataSuccess(entity);
                else
                    mMyActivitiesListView.getDataFail("数据返回错误");
                break;
            case "message/del-points":
                mMyActivitiesListView.getDataSuccess(s);

                break;
            case "points/deposit-list":

                List<DespositBean> list = null;
                // A parse error here is caught and printed, and the view then receives no call at
                // all.
                try {
                    list = GsonUtils.jsonToList(s, DespositBean.class);
                    mMyActivitiesListView.getDepositListData(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "points/deposit":
                DespositPayBean despositPayBean = GsonUtils.fromJson(s, DespositPayBean.class);
                mMyActivitiesListView.goDepositData(despositPayBean);
                break;
            case "points/get-deposit-status":

                // Only the status field of the parsed result is passed on to the view.
                DespositTranResult despositTranResult = GsonUtils.fromJson(s, DespositTranResult.class);
                mMyActivitiesListView.queryPayResult(despositTranResult.getStatus());

                break;

            case "missions/list":
                mMyActivitiesListView.getDataSuccess(s);

                break;
            // Raw-string replies for missions/logined and global/notice are ignored.
            case "missions/logined":
                break;
            case "user/auth-detail":
                mMyActivitiesListView.queryAllCereerResult(s);
                break;
            case "global/notice":
                break;
            case "edu/zy-app/course/student-sign-do":

                if (mSignInInterface != null) {
                    mSignInInterface.getSignInResult(s);
                }
                break;
            case "edu/zy-app/course/student-sign-info":
                if (mSignInInterface != null) {
                    mSignInInterface.getSignInInfoResult(s);
                }
                break;
        }
    }

    @Override
    protected void onRequestFail(Response response, String requestCode, Call call, Object attathData, String errorText) {
        // points/deposit-list, points/deposit and points/get-deposit-status have no case here, so
        // the view is not told when they fail.
        switch (requestCode) {
            case "message/del-points":
                mMyActivitiesListView.getDataFail(errorText);
                break;
            case "points/bill":
                mMyActivitiesListView.getDataFail(errorText);
                break;
            case "missions/list":
                mMyActivitiesListView.getDataFail(errorText);
                break;
            case "missions/logined":
                break;
            case "user/auth-detail":
                mMyActivitiesListView.queryAllCereerResultFail(errorText);
                break;
            case "global/notice":
                // A notice failure goes to the general getDataFail, not to the dialog callback.
                mMyActivitiesListView.getDataFail(errorText);
                break;
            case "edu/zy-app/course/student-sign-do":
                if (mSignInInterface != null) {
                    mSignInInterface.getSignInResultFail(errorText);
                }
                break;
            case "edu/zy-app/course/student-sign-info":
                if (mSignInInterface != null) {
                    mSignInInterface.getSignInInfoResultFail(errorText);
                }
                break;
        }
    }


}
