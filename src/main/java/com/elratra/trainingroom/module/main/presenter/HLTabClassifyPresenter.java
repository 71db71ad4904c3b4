/*
 * Loads the course category list and reports the outcome to a BaseModelInterface view. getDataList
 * posts a signed empty BaseRequest with the loading indicator shown. Each of the three callbacks
 * (parsed success, raw success and failure) matches the endpoint path and forwards the result to
 * the view, and both success forms use getDataSuccess.
 */
package com.elratra.trainingroom.module.main.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.main.iview.BaseModelInterface;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class HLTabClassifyPresenter extends BassPresenter {

    private BaseModelInterface mMyActivitiesListView;

    public HLTabClassifyPresenter(BaseModelInterface baseModelInterface, Activity activity) {
        super(baseModelInterface, activity);
        mMyActivitiesListView = baseModelInterface;
    }

    public void getDataList() {
        // No response class is given, and this path string is the switch key in all three
        // callbacks below.
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/course/course-category-list",new BaseRequest(),null);
        requestPackage.setServiceVersion(7);
        requestPackage.setLoading(true);
        newRequestNetworkDataPost(requestPackage);
    }

    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attachData, String exception) {
            // Failures for any other path are ignored.
            switch (url) {
                case "edu/zy-app/course/course-category-list":
                    mMyActivitiesListView.getDataFail(exception);
                    break;
            }
    }

    @Override
    protected void onRequestSuccess(BaseResponse baseResponse, String url, Object attachData) {
            switch (url) {
                case "edu/zy-app/course/course-category-list":
                    mMyActivitiesListView.getDataSuccess(baseResponse);
                    break;
            }
    }

    @Override
    protected void onRequestNoParse(String response, String url, Object attachData) throws JSONException {
            switch (url) {

                case "edu/zy-app/course/course-category-list":
                    // getDataSuccess is called with the raw String here, and with a BaseResponse
                    // in onRequestSuccess.
                    mMyActivitiesListView.getDataSuccess(response);

                break;
            }
    }
}
