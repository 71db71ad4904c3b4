/*
 * Requests a random set of courses for the current user's identity, with service version 7 and no
 * loading indicator, and forwards the parsed "details" list, or the failure message, to the result
 * view. Only the "edu/zy-app/course/rand-get" path is handled, in onRequestNoParse and
 * onRequestFail; onRequestSuccess does nothing.
 */
package com.elratra.trainingroom.module.mine.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.main.entity.TabHomeCourseClassModel;
import com.elratra.trainingroom.module.mine.iview.IHExaminationResultView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.main.request.MainCourseRequest;
import com.elratra.trainingroom.utils.GsonUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HLExaminationReusltPresenter extends BassPresenter {
    private IHExaminationResultView examinationResultView;
    public HLExaminationReusltPresenter(IHExaminationResultView view, Activity activity) {
        super(view, activity);
        examinationResultView = view;
    }

    public void getRandCourse(String num){
        MainCourseRequest request = new MainCourseRequest();
        request.setNumber(num);
        // The stored identity is parsed as an integer. A non-numeric value throws
        // NumberFormatException before any request is sent.
        request.setIdentity(Integer.valueOf(UserHelper.getInstance().getUserInfo().getIdentity()));
        RequestPackage examRequest = RequestPackage.newSign("edu/zy-app/course/rand-get",request,null);
        examRequest.setLoading(false);
        examRequest.setServiceVersion(7);
        newRequestNetworkDataGet(examRequest);
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String requestUrl, Object attathData) {

    }

    @Override
    protected void onRequestFail(Response response, String requestUrl, Call call, Object attathData, String failMsg) {
        switch (requestUrl){
            case "edu/zy-app/course/rand-get":
                examinationResultView.getFail(failMsg);
                break;
        }
    }

    @Override
    protected void onRequestNoParse(String data, String requestUrl, Object attathData) throws JSONException {
        switch (requestUrl){
            case "edu/zy-app/course/rand-get":
                try {
                    JSONObject object = new JSONObject(data);
                    // getJSONArray requires "details". If it is missing, the JSONException is
                    // caught below, and the view then gets neither success nor failure.
                    JSONArray array = object.getJSONArray("details");
                    List<TabHomeCourseClassModel> list = GsonUtils.jsonToList(array.toString(), TabHomeCourseClassModel.class);
                    examinationResultView.getSuccess(list);

                } catch (JSONException e) {
                    e.printStackTrace();

                }
        }

    }
}
