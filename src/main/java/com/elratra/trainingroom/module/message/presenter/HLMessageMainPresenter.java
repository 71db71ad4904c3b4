/*
 * Sends two signed requests for the message main screen and routes each outcome back to an
 * IHLMessageMainView by request path. postClearCommentMessage marks all replies read and
 * getSysShowTab fetches the system tab. Neither request names a response class, so success arrives
 * as raw text in onRequestNoParse and onRequestSuccess does nothing. Each path string builds the
 * request and is also the switch key in both callbacks, so renaming an endpoint means changing it
 * in all three places.
 */
package com.elratra.trainingroom.module.message.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.message.iview.IHLMessageMainView;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;

import okhttp3.Call;
import okhttp3.Response;

public class HLMessageMainPresenter extends BassPresenter {

    private IHLMessageMainView mMessageMainView;

    public HLMessageMainPresenter(IHLMessageMainView view, Activity activity) {
        super(view, activity);
        mMessageMainView = view;

    }

    /**
     * Sends an empty body with no response class, so success is reported unparsed through
     * clearCommentMessageSuccess.
     */
    public void postClearCommentMessage() {
        BaseRequest request = new BaseRequest();
        RequestPackage requestPackage = RequestPackage.newSign("reply/read-all", request, null);
        requestNetworkData(requestPackage, false);
    }

    /**
     * Turns off the loading indicator and selects service version 7 before sending the GET. The
     * raw body goes to getSysTabSyccess without being parsed.
     */
    public void getSysShowTab(){
        BaseRequest mRequest = new BaseRequest();
        RequestPackage requestPackage = RequestPackage.newSign("edu-app/message/sys-show-tab", mRequest, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String url, Object attathData) {
    }

    @Override
    protected void onRequestNoParse(String result, String url, Object attathData) {
        switch (url) {
            case "reply/read-all":
                mMessageMainView.clearCommentMessageSuccess();
                break;
            case "edu-app/message/sys-show-tab":
                mMessageMainView.getSysTabSyccess(result);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attathData, String msg) {
        // Paths without a case fall to default and reach no view method, so any new request added
        // here needs its own case.
        switch (url) {
            case "reply/read-all":
                mMessageMainView.clearCommentMessageFail(msg);
                break;
            case "edu-app/message/sys-show-tab":
                mMessageMainView.getSysTabFail(msg);
                break;
            default:
                break;
        }
    }

}
