/*
 * Fetches one page of the user's coupons by GET, with MineCouponModel as the expected reply, and
 * passes the reply or the error text to a BaseModelInterface view. Only the "user/coupon" code is
 * handled, and any other code does nothing in either callback.
 */
package com.elratra.trainingroom.module.mine.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.main.iview.BaseModelInterface;
import com.elratra.trainingroom.module.mine.model.MineCouponModel;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.message.request.HLMessageRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 优惠卷
 */
public class HLMineCouponPresenter extends BassPresenter {

    private BaseModelInterface mMyActivitiesListView;

    public HLMineCouponPresenter(BaseModelInterface mMyActivitiesListView, Activity activity) {
        super(mMyActivitiesListView, activity);
        this.mMyActivitiesListView = mMyActivitiesListView;
    }

    /**
     * Page values are strings and go unchecked into HLMessageRequest; this uses
     * requestNetworkDataGet and sets no service version.
     */
    public void getDataList(String page,String pageSize){
        HLMessageRequest request = new HLMessageRequest();
        request.setPage(page);
        request.setPageSize(pageSize);
        requestNetworkDataGet(RequestPackage.newSign("user/coupon", request, MineCouponModel.class));

    }


    @Override
    protected void onRequestSuccess(BaseResponse httpResponse, String requestCode, Object attathData) {
        switch (requestCode){
            case  "user/coupon":
                // The BaseResponse is passed on as received, with no cast to MineCouponModel here.
                mMyActivitiesListView.getDataSuccess(httpResponse);
                break;
        }
    }


    @Override
    protected void onRequestFail(Response response, String requestCode, Call call, Object attathData, String errorText) {
        switch (requestCode){
            case  "user/coupon":
                mMyActivitiesListView.getDataFail(errorText);
                break;
        }
    }
}
