/*
 * Sends a request to the user deactivate endpoint and reports the outcome to an ILogoutView.
 * logout() builds the request package and hands it to the inherited newRequestNetworkDataGet. The
 * base presenter then calls back one of the three overrides. A parsed or an unparsed reply both
 * end in showNewVersionProgress(), while a failure passes the error text to VersionComplete.
 */
package com.elratra.trainingroom.module.about.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.about.iview.ILogoutView;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

//  退出登录ALogoutPresenter
 
public class ALogoutPresenter extends BassPresenter{
    private ILogoutView mainView;
    /**
     * The constructor gives the activity only to the base class, so getActivity() returns null
     * until setActivity is called.
     */
    private Activity activity = null;
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ALogoutPresenter(ILogoutView mainView, Activity activity) {
        super(mainView,activity);
        this.mainView=mainView;
    }

    public void logout() {
        RequestPackage requestPackage = RequestPackage.newSign("edu/md-cms/user/deactivate", new BaseRequest(),null);
        requestPackage.setLoading(false);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataGet(requestPackage);
    }

    @Override
    protected void onRequestNoParse(String s, String url, Object attathData) throws JSONException {
        mainView.showNewVersionProgress();
    }

    @Override
    protected void onRequestSuccess(BaseResponse baseResult, String url, Object attachData) {
        mainView.showNewVersionProgress();
    }

    @Override
    protected void onRequestFail(Response mResponse, String url, Call call, Object attachData,String error) {
        // The error string from the base presenter goes to the view unchanged.
        mainView.VersionComplete(error);
    }
}
