/*
 * Builds signed GET requests to "offline-course/list" with page size, page index, type and
 * optionally a keyword, and routes the responses back to HomeOfflineCourseInterface. Both request
 * methods use the same tag, so parsed results, raw JSON results and failures all reach the same
 * view callbacks, whichever method sent the request.
 */
package com.elratra.trainingroom.module.main.activity.home;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.message.request.HLMessageRequestNew;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeOfflineCoursePresenter extends BassPresenter {
    private HomeOfflineCourseInterface view;

    public HomeOfflineCoursePresenter(HomeOfflineCourseInterface iView, Activity activity) {
        super(iView, activity);
        this.view = iView;
    }

    /**
     * type	number	0:线下课程, 4-峰会  5-论坛
     * @param page_size
     * @param page_index
     * @param type
     */
    public void getOfflineCourseDatas(int page_size, int page_index, int type) {
        // Each call builds a fresh request object; the tag used to dispatch the response is the
        // endpoint path itself.
        HLMessageRequestNew hlMessageRequestNew = new HLMessageRequestNew();
        hlMessageRequestNew.setPage_size(page_size);
        hlMessageRequestNew.setPage_index(page_index);
        hlMessageRequestNew.setType(type);
        RequestPackage requestPackage = RequestPackage.newSign("offline-course/list",
                hlMessageRequestNew, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(5);
        newRequestNetworkDataGet(requestPackage);
    }

    /**
     * type	number	0:线下课程, 4-峰会  5-论坛
     * @param page_index
     * @param page_size
     * @param keyword
     * @param type
     */
    public void getSearchOfflineCourseDatas(int page_index, int page_size, String keyword,int type) {
        // This is the same request as getOfflineCourseDatas plus a keyword; the parameter order
        // here is page index first, then page size.
        HLMessageRequestNew hlMessageRequestNew = new HLMessageRequestNew();
        hlMessageRequestNew.setPage_size(page_size);
        hlMessageRequestNew.setPage_index(page_index);
        hlMessageRequestNew.setKeyword(keyword);
        hlMessageRequestNew.setType(type);
        RequestPackage requestPackage = RequestPackage.newSign("offline-course/list",
                hlMessageRequestNew, null);
        requestPackage.setLoading(true);
        requestPackage.setServiceVersion(5);
        newRequestNetworkDataGet(requestPackage);
    }

    @Override
    protected void onRequestSuccess(BaseResponse model, String tag, Object attathData) {
    switch (tag) {
            case "offline-course/list":
                // Passes the parsed result and its total_count to the view, which parses the
                // result's string form as a list.
                view.getDataSuccess(model.getResult(),model.total_count);
                break;
        }
    }

    @Override
    protected void onRequestNoParse(String res, String tag, Object attathData) throws JSONException {
        switch (tag) {
            case "offline-course/list":
                // Raw responses are parsed here: the "details" field is passed on as a string and
                // "total_count" as the total. A missing key throws JSONException to the caller.
                JSONObject jsondata = new JSONObject(res);
                view.getDataSuccess(jsondata.getString("details"),
                        jsondata.getInt("total_count"));
                break;
        }
    }
    @Override
    protected void onRequestFail(Response error, String tag, Call call, Object attathData, String msg) {
        switch (tag){
            case "offline-course/list":
                // Only failures for the list tag reach the view; other tags are ignored, as in the
                // success handlers.
                view.getDataFail(msg);
                break;
        }
    }
}
