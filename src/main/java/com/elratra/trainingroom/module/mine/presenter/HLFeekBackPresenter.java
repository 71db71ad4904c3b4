/*
 * Posts user feedback to "edu/zy-app/operate/add-feedback" with a loading indicator and service
 * version 7. The raw response text goes to the view's getSuccess and a failure message to getFail;
 * onRequestSuccess does nothing.
 */
package com.elratra.trainingroom.module.mine.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.mine.iview.IHFeedBackView;
import com.elratra.trainingroom.module.mine.request.FeedBackRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class HLFeekBackPresenter extends BassPresenter {


    /**
     * Despite its name, this field holds the feedback view used by both callbacks.
     */
    private IHFeedBackView examinationView;

    public HLFeekBackPresenter(IHFeedBackView view, Activity activity) {
        super(view, activity);
        examinationView = view;
    }
    public void postFeekBack(FeedBackRequest request){
        RequestPackage examRequest = RequestPackage.newSign("edu/zy-app/operate/add-feedback",request,null);
        examRequest.setLoading(true);
        examRequest.setServiceVersion(7);
        newRequestNetworkDataPost(examRequest);
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String requestUrl, Object attathData) {

    }

    @Override
    protected void onRequestFail(Response response, String requestUrl, Call call, Object attathData, String failMsg) {
        switch (requestUrl){
            case "edu/zy-app/operate/add-feedback":
                examinationView.getFail(failMsg);
                break;
        }
    }

    @Override
    protected void onRequestNoParse(String data, String requestUrl, Object attathData) throws JSONException {
        switch (requestUrl){
            case "edu/zy-app/operate/add-feedback":
                // The response is passed on as unparsed text; no other path reaches the view.
                examinationView.getSuccess(data);
        }
    }
}
