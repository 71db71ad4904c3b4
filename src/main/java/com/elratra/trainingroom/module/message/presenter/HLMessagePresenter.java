/*
 * Loads the paged reply list, posts a reply to a comment and marks one reply read, reporting each
 * outcome to an IHLMessageView. The list request names MessageListResponse, so its parsed result
 * arrives in onRequestSuccess. The other two requests pass no response class and complete in
 * onRequestNoParse. Each callback picks the view method by switching on the request path, so these
 * paths must match the ones given to newSign.
 */
package com.elratra.trainingroom.module.message.presenter;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.message.iview.IHLMessageView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.message.request.HLClearMessageRequest;
import com.elratra.trainingroom.network.message.request.HLMessageRequest;
import com.elratra.trainingroom.network.message.request.HLReplyMessageRequest;
import com.elratra.trainingroom.network.message.response.MessageListResponse;

import okhttp3.Call;
import okhttp3.Response;

public class HLMessagePresenter extends BassPresenter {


    private IHLMessageView mMessageView;
    private Gson gson = new Gson();

    public HLMessagePresenter(IHLMessageView view, Activity activity) {
        super(view, activity);
        mMessageView = view;
    }

    /**
     * Page and page size are sent as strings in a GET. The parsed MessageListResponse is handed to
     * getReplyListsSucess.
     */
    public void getMessageDatas(String page, String pageSize) {
        HLMessageRequest request = new HLMessageRequest();
        request.setPage(page);
        request.setPageSize(pageSize);
        RequestPackage requestPackage = RequestPackage.newSign("reply/list", request, MessageListResponse.class);
        requestNetworkDataGet(requestPackage);
    }

    /**
     * 回复评论
     *
     * @param requestModel
     */
    public void replyMessage(HLReplyMessageRequest requestModel) {
        RequestPackage requestPackage = RequestPackage.newSign("reply/comment", requestModel, null);
        requestNetworkData(requestPackage);
    }
    /**
     * Marks a single reply read by its id. Success reaches the view as clearComentItemSuccess.
     */
    public void clearItemMessage(String reply_id) {
        HLClearMessageRequest request = new HLClearMessageRequest();
        request.setId_reply(reply_id);
        RequestPackage requestPackage = RequestPackage.newSign("reply/read", request, null);
        requestNetworkData(requestPackage);
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String url, Object attathData) {
        switch (url) {
            case "reply/list":
                Log.e("获取消息列表", "成功");
                // The cast holds because the reply/list request was built with MessageListResponse
                // as its response class.
                MessageListResponse response1 = (MessageListResponse) response;
                mMessageView.getReplyListsSucess(response1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequestNoParse(String result, String url, Object attathData) {
        switch (url) {
            case "reply/comment":
                mMessageView.ReplyMessageSuccess();
                break;
            case "reply/read":
                mMessageView.clearComentItemSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attathData, String msg) {
        // Only reply/list and reply/comment have cases here, and both report through
        // getReplyListsFail. Other paths fall to default and reach no view method.
        switch (url) {
            case "reply/list":
                Log.e("获取消息列表", "失败" + msg);
                mMessageView.getReplyListsFail(msg);
                break;
            case "reply/comment":
                Log.e("回复消息", "失败" + msg);
                mMessageView.getReplyListsFail(msg);
                break;
            default:
                break;
        }
    }

}
