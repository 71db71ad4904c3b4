/*
 * Manages a student's certificates: listing them with a receive filter and paging, claiming one by
 * id with a name, and counting them. Every request is a signed POST to service version 7 with no
 * response class. Each of the three callbacks matches the endpoint path and calls the view method
 * for that operation. Both success callbacks hand the view a String, either the raw body or the
 * BaseResponse's toString, so the view receives text whichever callback fires.
 */
package com.elratra.trainingroom.module.main.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.main.iview.MyCertInterface;
import com.elratra.trainingroom.module.mine.request.HLGetCertRequest;
import com.elratra.trainingroom.module.mine.request.HLMyCertificateRequest;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class MyCertificatePresenter extends BassPresenter {

    private MyCertInterface myCertInterface;

    public MyCertificatePresenter(MyCertInterface myCertInterface, Activity activity) {
        super(myCertInterface, activity);
        this.myCertInterface = myCertInterface;
    }

    public void getAppCertList(int is_receive, int page_index, int page_size) {
        // is_receive, page_index and page_size are sent as given, and the list comes back through
        // myCertListSuccess.
        HLMyCertificateRequest model = new HLMyCertificateRequest();
        model.setIs_receive(is_receive);
        model.setPage_index(page_index);
        model.setPage_size(page_size);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/promote/student-cert-list", model, null);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    public void receiveCert(int student_cert_id, String user_name) {
        // Identifies the certificate by student_cert_id and sends the given user_name with it.
        HLGetCertRequest model = new HLGetCertRequest();
        model.setStudent_cert_id(student_cert_id);
        model.setUser_name(user_name);
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/promote/student-receive-cert", model, null);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    public void getCertNum() {
        // Empty BaseRequest, because the count takes no parameters.
        RequestPackage requestPackage = RequestPackage.newSign("edu/zy-app/promote/student-cert-num", new BaseRequest(), null);
        requestPackage.setServiceVersion(7);
        newRequestNetworkDataPost(requestPackage);
    }

    @Override
    protected void onRequestSuccess(BaseResponse baseResponse, String url, Object attachData) {
        // The constant is compared first, so a null url matches nothing instead of throwing.
        if ("edu/zy-app/promote/student-cert-list".equals(url)) {
            myCertInterface.myCertListSuccess(baseResponse.toString());
        } else if ("edu/zy-app/promote/student-receive-cert".equals(url)) {
            myCertInterface.receiveCertSuccess(baseResponse.toString());
        } else if ("edu/zy-app/promote/student-cert-num".equals(url)) {
            myCertInterface.getCertNumSuccess(baseResponse.toString());
        }
    }


    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attachData, String exception) {
        // An error reaches only the view method for the request that failed; other paths are
        // dropped.
        if ("edu/zy-app/promote/student-cert-list".equals(url)) {
            myCertInterface.myCertListFail(exception);
        } else if ("edu/zy-app/promote/student-receive-cert".equals(url)) {
            myCertInterface.receiveCertFail(exception);
        } else if ("edu/zy-app/promote/student-cert-num".equals(url)) {
            myCertInterface.getCertNumFail(exception);
        }
    }

    @Override
    protected void onRequestNoParse(String response, String url, Object attachData) throws JSONException {
        // Same routing as onRequestSuccess, but the raw body is passed.
        if ("edu/zy-app/promote/student-cert-list".equals(url)) {
            myCertInterface.myCertListSuccess(response);
        } else if ("edu/zy-app/promote/student-receive-cert".equals(url)) {
            myCertInterface.receiveCertSuccess(response);
        } else if ("edu/zy-app/promote/student-cert-num".equals(url)) {
            myCertInterface.getCertNumSuccess(response);
        }
    }
}
