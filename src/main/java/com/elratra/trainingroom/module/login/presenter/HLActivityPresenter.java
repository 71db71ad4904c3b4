/*
 * Sends the card activity list, visitor statistics, coupon handout, popup fetch and popup click
 * requests, all as signed packages with service version 7. Results return through the three
 * overridden callbacks, which switch on the request path, so each case label must match the path
 * string used when building the request. Only three paths are forwarded to the
 * IHLCompetitionActivity view; visitor and popup click results match no case and are dropped.
 */
package com.elratra.trainingroom.module.login.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.login.iview.IHLCompetitionActivity;
import com.elratra.trainingroom.module.login.model.ActivityModel;
import com.elratra.trainingroom.module.main.entity.VisitorCountReq;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class HLActivityPresenter extends BassPresenter {

    /**
     * Held as a raw type, so getSuccess accepts both the parsed BaseResponse and the raw string
     * without a cast.
     */
    private IHLCompetitionActivity view;

    public HLActivityPresenter(IHLCompetitionActivity view, Activity activity) {
        super(view, activity);
        this.view = view;
    }

    /**
     * This is the only request here that names a response class (ActivityModel). The others pass
     * null, so their results carry no parsed type.
     */
    public void getActivityList() {
        BaseRequest request = new BaseRequest();
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/card/card-activity-get", request, ActivityModel.class);
        rp.setServiceVersion(7);
        // Runs without a loading indicator, unlike the other requests, which keep whatever default
        // the package has.
        rp.setLoading(false);
        newRequestNetworkDataPost(rp);
    }

    public void submitVisitorData() {
        // When the application's login type is 0, the method returns and no visit is recorded; any
        // other value sends a GET.
        if (HLApplicationManage.getInstance().getLoginType() == 0) return;
        VisitorCountReq request = new VisitorCountReq();
        RequestPackage rp = RequestPackage.newSign("edu/md-cms/statistics/visit", request, null);
        rp.setServiceVersion(7);
        newRequestNetworkDataGet(rp);
    }

    /**
     * 活动派发优惠券
     */
    public void getActivityCoupons() {
        BaseRequest request = new BaseRequest();
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/promote/activity-get-coupons", request, null);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp);
    }

    public void getPopupDialog() {
        Map<String, Object> map = new HashMap<>();
        // The device id is the only parameter, so the popup is looked up per device rather than
        // per request body object.
        map.put("device_id", Utils.getDeviceId());
        RequestPackage rp = RequestPackage.newMapSign("edu/zy-app/operate/popup-get", map, null);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp);
    }

    /**
     * Reports which popup was clicked by its id. No callback case handles this path, so the view
     * never hears the outcome.
     */
    public void getPopupClick(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestPackage rp = RequestPackage.newMapSign("edu/zy-app/operate/popup-click", map, null);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp);
    }

    /**
     * Receives parsed responses. Coupon and popup results are turned into a string with toString,
     * so the view always gets text for those two paths.
     */
    @Override
    protected void onRequestSuccess(BaseResponse response, String url, Object attathData) {
        switch (url) {
            case "edu/zy-app/card/card-activity-get":
                view.getSuccess(response);
                break;
            case "edu/zy-app/promote/activity-get-coupons":
                view.getActivityCouponsSuccess(response.toString());
                break;
            case "edu/zy-app/operate/popup-get":
                view.getPopupDialogSuccess(response.toString());
                break;
        }
    }


    /**
     * Routes a failure to the matching view callback by path. Visitor and popup click failures
     * match no case and are ignored.
     */
    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attathData, String message) {
        switch (url) {
            case "edu/zy-app/card/card-activity-get":
                view.getFail(message);
                break;
            case "edu/zy-app/promote/activity-get-coupons":
                view.getActivityCouponsFail(message);
                break;
            case "edu/zy-app/operate/popup-get":
                view.getPopupDialogFail(message);
                break;
        }
    }


    /**
     * Receives the raw response body. The same three paths map to the same success callbacks as in
     * onRequestSuccess, but here they get the unparsed string, so a view must accept either form.
     */
    @Override
    protected void onRequestNoParse(String data, String url, Object attathData) throws JSONException {
        switch (url) {
            case "edu/zy-app/card/card-activity-get":
                view.getSuccess(data);
                break;
            case "edu/zy-app/promote/activity-get-coupons":
                view.getActivityCouponsSuccess(data);
                break;
            case "edu/zy-app/operate/popup-get":
                view.getPopupDialogSuccess(data);
                break;
        }
    }
}
