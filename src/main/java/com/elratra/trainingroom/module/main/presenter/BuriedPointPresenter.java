/*
 * Sends a share tracking report and relays its outcome to a BuriedPointView. getBuriedPointRequest
 * wraps the payment type as a string in a BuriedPointRequest and issues a GET to user/track-share.
 * The three callbacks react only to that url and ignore any other. Parsed and raw responses both
 * count as success, so the view gets getSuccess either way.
 */
package com.elratra.trainingroom.module.main.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.main.iview.BuriedPointView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.login.request.BuriedPointRequest;
import com.elratra.trainingroom.utils.LogUtil;

import okhttp3.Call;
import okhttp3.Response;

public class BuriedPointPresenter extends BassPresenter {
    /**
     * Set only through setActivity; the constructor passes its Activity to the superclass instead
     * of storing it here.
     */
    private Activity activity;
    private BuriedPointView startAdView;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public BuriedPointPresenter(BuriedPointView view, Activity activity) {
        super(view, activity);
        startAdView=view;
    }

    public void getBuriedPointRequest(int paymentType){
        // For example, paymentType 2 is sent as the string "2".
        RequestPackage rp = RequestPackage.newSign("user/track-share",new BuriedPointRequest(String.valueOf(paymentType)),null);
        rp.setLoading(false);
        requestNetworkDataGet(rp);
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String url, Object attathData) {
        switch (url) {
            case "user/track-share":
                startAdView.getSuccess();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attathData, String message) {
        switch (url) {
            case "user/track-share":
                startAdView.getFail(message);

                break;

            default:
                break;
        }
    }

    @Override
    protected void onRequestNoParse(String response, String url, Object attathData) {
        switch (url) {
            case "user/track-share":
                // Logs the raw body before signalling success, because no data is passed on to the
                // view.
                LogUtil.e("onRequestNoParse--埋点"+response);

                startAdView.getSuccess();
                break;

            default:
                break;
        }
    }
}
