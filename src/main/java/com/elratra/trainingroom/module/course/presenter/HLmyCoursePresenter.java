/*
 * Fetches the user's paged course list from "course/my-list" and reports the typed
 * CourseListResponse, or the failure message, to the course-list view.
 */
package com.elratra.trainingroom.module.course.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.course.entity.OnlineCourseOrderListRequest;
import com.elratra.trainingroom.module.course.iview.IHmyCourseListView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.course.response.CourseListResponse;

import okhttp3.Call;
import okhttp3.Response;

public class HLmyCoursePresenter extends BassPresenter {
    private IHmyCourseListView iHmyCourseListView;

    public HLmyCoursePresenter(IHmyCourseListView loadView, Activity activity) {
        super(loadView, activity);
        iHmyCourseListView = loadView;
    }

    public void getMyCourseList(String page , String pageSize) {
        OnlineCourseOrderListRequest request = new OnlineCourseOrderListRequest();
        request.setPage(page);
        request.setPageSize(pageSize);
        // The reply class is given, so the parsed list arrives in onRequestSuccess. No service
        // version is set and the older requestNetworkDataGet is used, unlike the other presenters'
        // calls marked version 7.
        RequestPackage rp = RequestPackage.newSign("course/my-list", request, CourseListResponse.class);
        rp.setLoading(true);
        requestNetworkDataGet(rp);
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String url, Object attathData) {
        // The literal is compared with equals on the constant side, so a null url simply does not
        // match instead of throwing.
        if ("course/my-list".equals(url)){
            CourseListResponse response1= (CourseListResponse) response;
            iHmyCourseListView.getMyCourseListSuccess(response1);
        }

    }

    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attathData, String message) {
        // Only the one path this class requests is handled; the message is passed to the view
        // unchanged.
        switch (url){
            case "course/my-list":
            iHmyCourseListView.getMyCourseListFail(message);
                break;
        }
    }
}
