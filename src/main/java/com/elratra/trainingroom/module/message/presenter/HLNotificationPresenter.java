/*
 * Fetches pages of system notifications and marks one notification read, passing results to an
 * IHLNotificationView. Both requests use service version 2 and no response class, so success
 * arrives as raw text in onRequestNoParse. Before posting, readNewsItem stores the item and its
 * index in fields, and the read callback hands those stored values back so the view can update
 * that row. A later readNewsItem call replaces the stored values before any earlier reply is
 * handled.
 */
package com.elratra.trainingroom.module.message.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.message.iview.IHLNotificationView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.message.request.HLMessageReadRequest;
import com.elratra.trainingroom.network.message.request.HLMessageRequestNew;
import com.elratra.trainingroom.network.message.response.NotificationModel;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HLNotificationPresenter extends BassPresenter {

    private IHLNotificationView mNotificationView;
    /**
     * Holds the last item passed to readNewsItem until the sys-read reply arrives.
     */
    private NotificationModel notificationModel;
    /**
     * Holds the list position of that item, returned with it to getNotiItemData.
     */
    private int mIndex  = 0;

    public HLNotificationPresenter(IHLNotificationView view, Activity activity) {
        super(view, activity);
        mNotificationView = view;
    }

    /**
     * Sets the page index and size on HLMessageRequestNew and sends them as a GET.
     */
    public void getNotificationDatas(int index, int pageSize) {
        HLMessageRequestNew hlmrn = new HLMessageRequestNew();
        hlmrn.setPage_index(index);
        hlmrn.setPage_size(pageSize);
        RequestPackage requestPackage = RequestPackage.newSign("message/sys-list", hlmrn, null);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataGet(requestPackage);
    }

    public void readNewsItem(NotificationModel news,int index) {
        HLMessageReadRequest request = new HLMessageReadRequest();
        this.notificationModel = news;
        this.mIndex=index;
        request.setId(news.getId());

        RequestPackage requestPackage = RequestPackage.newSign("message/sys-read", request, null);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataPost(requestPackage);
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String url, Object attathData) {

    }

    @Override
    protected void onRequestNoParse(String result, String url, Object attathData) throws JSONException {
        switch (url) {
            case "message/sys-list":

                // Reads the body as a JSON object and converts its details array into a
                // NotificationModel list. total_page is read with optInt, which gives 0 when the
                // key is missing.
                JSONObject object = new JSONObject(result);
                List<NotificationModel> dataList = GsonUtils.jsonToList(object.optJSONArray("details").toString(), NotificationModel.class);
                mNotificationView.getNotificationListSucesss(dataList,object.optInt("total_page"));
                break;
            case "message/sys-read":
                // Returns the model and index saved by readNewsItem, not data taken from the
                // response.
                mNotificationView.getNotiItemData(notificationModel,mIndex);
                LogUtil.e("");
            default:
                break;
        }
    }

    /**
     * Reports the message through getNotificationListFail whatever request failed, since this
     * overload carries no path to tell requests apart.
     */
    @Override
    protected void onRequestFail(Response response, Call call, String msg) {
        LogUtil.e("获取通知列表", "失败" + msg);
        mNotificationView.getNotificationListFail(msg);
    }

    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attathData, String msg) {
        super.onRequestFail(response, url, call, attathData, msg);
    }

}
