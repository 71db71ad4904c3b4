/*
 * Reads and updates the user's identity shortcut. getSelectIdentity issues a GET without a loading
 * indicator, and submitSelectIdentity posts the chosen position_id with the indicator shown. Raw
 * responses for either call go to the same CommontInterface.seriesCursesSuccess with the endpoint
 * path, so the view distinguishes them by url. Failure handling is left entirely to the base
 * presenter.
 */
package com.elratra.trainingroom.module.main.presenter;

import android.app.Activity;
import android.util.Log;

import com.elratra.trainingroom.baseclass.iview.CommontInterface;
import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class SelectionIdentityPresenter extends BassPresenter {

    private CommontInterface commontInterface;

    public SelectionIdentityPresenter(CommontInterface commontInterface, Activity activity) {
        super(commontInterface, activity);
        this.commontInterface = commontInterface;
    }


    public void getSelectIdentity() {
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/account/identity-shortcut-read", new BaseRequest(), null);
        requestPackage.setServiceVersion(7);
        requestPackage.setLoading(false);
        newRequestNetworkDataGet(requestPackage);
    }

    public void submitSelectIdentity(int position_id) {
        Map<String, Object> model = new HashMap<>();
        // Map body sent through newMapSign; the id is boxed as an Integer.
        model.put("position_id", position_id);

        RequestPackage requestPackage =
                RequestPackage.newMapSign("edu/zy-app/account/identity-shortcut-update", model, null);
        requestPackage.setServiceVersion(7);
        requestPackage.setLoading(true);
        newRequestNetworkDataPost(requestPackage);
    }


    @Override
    protected void onRequestSuccess(BaseResponse baseResponse, String url, Object attachData) {
        // Parsed responses are only logged and are not forwarded to the view.
        String response = baseResponse.toString();
        Log.e("path", "-----------" + response);
    }

    @Override
    protected void onRequestNoParse(String response, String url, Object attachData) throws JSONException {
        // There is no path check, so every raw response from this presenter reaches the view
        // together with its url.
        commontInterface.seriesCursesSuccess(url, response);
    }
}
