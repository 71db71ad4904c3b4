/*
 * Fetches exam lists, an exam's child list and an exam-app login, all with service version 7
 * except the login. Each request method builds a RequestPackage without a loading indicator and
 * sends it through the base GET or POST helper. Results come back as raw text in onRequestNoParse
 * and as failures in onRequestFail; both switch on the path and call the matching view method.
 * onRequestSuccess does nothing.
 */
package com.elratra.trainingroom.module.mine.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.mine.iview.IHExaminationView;
import com.elratra.trainingroom.module.mine.model.ExamAppLoginModel;
import com.elratra.trainingroom.module.mine.model.ExaminationModel;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.main.request.MainCourseRequest;
import com.elratra.trainingroom.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HLExaminationPresenter extends BassPresenter {
    private IHExaminationView examinationView;

    public HLExaminationPresenter(IHExaminationView view, Activity activity) {
        super(view, activity);
        examinationView = view;
    }

    /**
     * No callback here has a case for "edu/zy-app/promote/app-exam", so this class delivers
     * nothing to the view for this request.
     */
    @Deprecated
    public void getExamListDatas() {
        MainCourseRequest request = new MainCourseRequest();
        RequestPackage examRequest = RequestPackage.newSign("edu/zy-app/promote/app-exam",request,null);
        examRequest.setLoading(false);
        examRequest.setServiceVersion(7);
        newRequestNetworkDataGet(examRequest);
    }

    public void getExamDatas(int page,int size,int type) {
        // An HLNewExaminationPresenter instance carries the paging fields, and each is set as
        // text. Page 2, size 10 and type 1 are sent as "2", "10" and "1".
        HLNewExaminationPresenter request = new HLNewExaminationPresenter();
        request.page_index = String.valueOf(page);
        request.page_size = String.valueOf(size);
        request.status = String.valueOf(type);
        RequestPackage examRequest = RequestPackage.newSign("edu/zy-app/promote/app-examination-list",request,null);
        examRequest.setLoading(false);
        examRequest.setServiceVersion(7);
        newRequestNetworkDataGet(examRequest);
    }

    public void getExamChildListDatas(String exam_id) {
        MainCourseRequest request = new MainCourseRequest();
        request.setExam_id(exam_id);
        RequestPackage examRequest = RequestPackage.newSign("edu/zy-app/promote/app-exam-list",request,null);
        examRequest.setLoading(false);
        examRequest.setServiceVersion(7);
        newRequestNetworkDataGet(examRequest);
    }

    /**
     * Unlike the other requests, this one uses service version 1001 and the two-argument POST
     * helper.
     */
    public void getExamAppLogin(String id,String mobile) {
        MainCourseRequest request = new MainCourseRequest();
        request.setId(id);
        request.setMobile(mobile);
        RequestPackage examRequest = RequestPackage.newSign("frontend/appLogin",request,null);
        examRequest.setLoading(false);
        examRequest.setServiceVersion(1001);
        newRequestNetworkDataPost(examRequest,true);
    }

    /**
     * Left empty because every result handled here arrives through onRequestNoParse or
     * onRequestFail.
     */
    @Override
    protected void onRequestSuccess(BaseResponse response, String requestUrl, Object attathData) {

    }

    @Override
    protected void onRequestFail(Response response, String requestUrl, Call call, Object attathData, String failMsg) {
        // Paths without a case produce no view callback on failure.
        switch (requestUrl){
            case "frontend/appLogin":
                examinationView.examinationAppLoginFails(failMsg);
                break;
            case "edu/zy-app/promote/app-examination-list":
                examinationView.examinationFails(failMsg);
                break;
            case "edu/zy-app/promote/app-exam-list":
                examinationView.examinationChildFails(failMsg);
                break;
        }
    }

    @Override
    protected void onRequestNoParse(String data, String requestUrl, Object attathData) throws JSONException {
        switch (requestUrl){
            case "frontend/appLogin":
                // The login model is read from the object under "Data". This case has no try, so a
                // JSONException from the text propagates to the caller.
                JSONObject dataOBJ = new JSONObject(data).optJSONObject("Data");
                ExamAppLoginModel model = GsonUtils.fromJson(dataOBJ.toString(),ExamAppLoginModel.class);
                examinationView.examinationAppLoginSuccess(model);
                break;
            case "edu/zy-app/promote/app-examination-list":
                try {
                    JSONObject object = new JSONObject(data);
                    JSONArray array = object.optJSONArray("details");
                    List<ExaminationModel> list;
                    // A missing or empty "details" array becomes an empty list, so the view never
                    // gets null. A missing "total_count" makes getInt throw; the exception is
                    // caught here, and the view then gets no callback.
                    if (null != array && array.length() > 0) {
                        list = GsonUtils.jsonToList(array.toString(), ExaminationModel.class);
                    }else {
                        list = new ArrayList<>();
                    }
                    examinationView.examinationSuccess(list,object.getInt("total_count"));
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                break;
            case "edu/zy-app/promote/app-exam-list":
                try {
                    JSONObject object = new JSONObject(data);
                    JSONArray array = object.optJSONArray("details");
                    // Here only a missing array yields an empty list; an empty array still goes
                    // through jsonToList.
                    List<ExaminationModel> list = null != array ? GsonUtils.jsonToList(array.toString(), ExaminationModel.class) : new ArrayList<ExaminationModel>();
                    examinationView.examinationChildListSuccess(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
