/*
 * Drives two home-tab requests: the tab labels, which go raw to an ITabHomeInterface, and a
 * configuration value that is stored in the current user's info rather than shown.
 * getTabHomeLabelData posts to service version 7, while getServiceWXErCode issues a GET to service
 * version 2; both hide the loading indicator. onRequestNoParse dispatches on the path, and only
 * the label request reports failures to the view.
 */
package com.elratra.trainingroom.module.main.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.main.entity.HLTabHomeRequest;
import com.elratra.trainingroom.module.main.iview.ITabHomeInterface;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HLTabHomePresenter extends BassPresenter {

    public HLTabHomePresenter(ITabHomeInterface tabHomeInterface, Activity activity) {
        super(tabHomeInterface, activity);
        this.activity = activity;
        this.tabHomeInterface = tabHomeInterface;
    }

    private Activity activity;

    private ITabHomeInterface tabHomeInterface;

    public void getServiceWXErCode() {
        BaseRequest model = new BaseRequest();

        // Asks the config endpoint for the single key "CustomerServiceImg"; the reply is handled
        // in onRequestNoParse under "config/get-config-data".
        model.setKeys("CustomerServiceImg");
        RequestPackage requestPackage = RequestPackage.newSign("config/get-config-data", model, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(2);
        newRequestNetworkDataGet(requestPackage);
    }


    public void getTabHomeLabelData() {
        HLTabHomeRequest model = new HLTabHomeRequest();
        // from, type and hidetab are fixed request values, and the label response is passed
        // through to the view as an unparsed string.
        model.setFrom(1);
        model.setType(1);
        model.setHidetab("推荐");
        RequestPackage requestPackage = RequestPackage.newSign("edu/md-cms/operate/get-index", model, null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage, true);
    }


    @Override
    protected void onRequestSuccess(BaseResponse baseResponse, String url, Object attachData) {

    }

    @Override
    protected void onRequestNoParse(String response, String url, Object attachData) throws JSONException {
        switch (url) {
            case "edu/md-cms/operate/get-index":
                tabHomeInterface.getTabLabelSuccess(response);
                break;
            case "config/get-config-data":
                JSONObject jsonObject = new JSONObject(response);
                // Starts from the stored URL, so if the read below throws, the comparison finds no
                // change and nothing is saved.
                String customerServiceImg = UserHelper.getInstance().getUserInfo().getCustomerServiceImgUrl();
                try {
                    // optString returns an empty string when the key is missing, so a reply
                    // without it replaces the stored URL with an empty string.
                    customerServiceImg = jsonObject.optString("CustomerServiceImg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Updates and persists the user info only when the value differs, which avoids a
                // preference save when nothing changed.
                if (!UserHelper.getInstance().getUserInfo().getCustomerServiceImgUrl().equals(customerServiceImg)) {
                    UserHelper.getInstance().getUserInfo().setCustomerServiceImgUrl(customerServiceImg);
                    UserHelper.getInstance().getUserInfo().saveToPreference();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attachData, String exception) {
        // Config request failures are not reported, and the stored URL stays as it was.
        switch (url) {
            case "edu/md-cms/operate/get-index":
                tabHomeInterface.getTabLabelFail(exception);
                break;
            default:
                break;
        }
    }

}
