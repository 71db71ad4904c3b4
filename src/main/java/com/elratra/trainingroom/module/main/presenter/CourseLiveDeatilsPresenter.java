/*
 * Loads a live course's detail from school-courses/webcast-detail at service version 2 with
 * loading set to true, and hands it to an ICourseLiveDeatilsView. On the parsed path the view
 * receives the whole BaseResponse. On the raw path the JSON is parsed into
 * CourseLiveDeatilsResponse here, and only its info part is passed on, so the view's type
 * parameter must fit whichever path delivers the result.
 */
package com.elratra.trainingroom.module.main.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.main.iview.ICourseLiveDeatilsView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.main.request.CourseLiveDeatilsRequest;
import com.elratra.trainingroom.network.main.response.CourseLiveDeatilsResponse;
import com.elratra.trainingroom.utils.GsonUtils;

import okhttp3.Call;
import okhttp3.Response;

public class CourseLiveDeatilsPresenter extends BassPresenter {
    private Activity activity;
    private ICourseLiveDeatilsView startAdView;


    public CourseLiveDeatilsPresenter(ICourseLiveDeatilsView view, Activity activity) {
        super(view, activity);
        this.startAdView=view;
        this.activity=activity;
    }
    public void getCourseLiveDeatilsRequest(String course_id){
        // course_id is wrapped in CourseLiveDeatilsRequest and signed; this url string must match
        // the case labels below.
        RequestPackage rp = RequestPackage.newSign("school-courses/webcast-detail",new CourseLiveDeatilsRequest(course_id),null);
        rp.setLoading(true);
        rp.setServiceVersion(2);
        newRequestNetworkDataGet(rp);
    }
    @Override
    protected void onRequestSuccess(BaseResponse response, String url, Object attathData) {
        switch (url) {
            case "school-courses/webcast-detail":
                startAdView.getSuccess(response);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attathData, String message) {
        switch (url) {
            case "school-courses/webcast-detail":

                startAdView.getFail(message);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequestNoParse(String response, String url, Object attathData) {
        switch (url) {
            case "school-courses/webcast-detail":
                CourseLiveDeatilsResponse response1= GsonUtils.fromJson(response,CourseLiveDeatilsResponse.class);
                // Only getInfo() is forwarded, so on this path the view's model is the info object
                // and not the wrapper.
                startAdView.getSuccess(response1.getInfo());

                break;
            default:
                break;
        }
    }
}
