/*
 * Uploads images to the file service, either a list of files in one batch call or a single file,
 * and reports the outcome to the upload view. Both paths share one handling: a reply that arrives
 * as a parsed BaseResponse is turned back into a JSON string, and a raw reply is logged and passed
 * on as is, so the view receives text either way. Failures that carry a message go to the view's
 * fail method, and the overload without a message takes no action.
 */
package com.elratra.trainingroom.module.mine.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.mine.iview.IHUploadFileView;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.FileUpLoadRequest;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class HLUpLoadFilePresenter extends BassPresenter {


    private IHUploadFileView mMineInfoView;

    @Override
    protected void onRequestSuccess(BaseResponse baseResponse, String action, Object attathData) {
        switch (action) {
            case "uploads/fss/upBatchSafe":
            case "uploads/fss/upSafe":
                // Serializes the whole response object, not just its data, so the view gets the
                // same kind of string as it does from onRequestNoParse.
                mMineInfoView.fileUpLoadSuccess(GsonUtils.getJsonString(baseResponse));
                break;
        }
    }

    @Override
    protected void onRequestFail(Response response, String action, Call call, Object attathData) {
        switch (action) {
            case "uploads/fss/upBatchSafe":
            case "uploads/fss/upSafe":

                break;
        }
    }


    /**
     * 初始化文件上传 presenter
     */
    public HLUpLoadFilePresenter(IHUploadFileView iMineInfoView, Activity context) {
        super(iMineInfoView, context);
        mMineInfoView = iMineInfoView;
    }


    // 多张图片上传
    public void upLoadImage(List<File> file) {
        // The batch request body is empty; the files go separately through newUpLoadFileList and
        // are also attached to the package.
        RequestPackage requestPackage = RequestPackage.newSign("uploads/fss/upBatchSafe", new BaseRequest(), null);
        requestPackage.setAttachEvent(file);
        newUpLoadFileList(requestPackage, file); //上传图片接口
    }

    // 单张图片上传
    public void upLoadImage(File file) {
        // The single-file path sets the file on the request body as well as passing it to
        // newUpLoadFile.
        FileUpLoadRequest fileUpLoadRequest = new FileUpLoadRequest();
        fileUpLoadRequest.setFile(file);
        RequestPackage requestPackage = RequestPackage.newSign("uploads/fss/upSafe", fileUpLoadRequest, null);
        // Attaches the absolute form of the file, whereas the batch path attaches the list
        // unchanged.
        requestPackage.setAttachEvent(file.getAbsoluteFile());
        newUpLoadFile(requestPackage, file); //上传图片接口
    }

    @Override
    protected void onRequestFail(Response response, String action, Call call, Object attathData, String msg) {
        switch (action) {
            case "uploads/fss/upBatchSafe":
            case "uploads/fss/upSafe":
                mMineInfoView.fileUpLoadFail(msg);
                break;
        }
    }

    @Override
    protected void onRequestNoParse(String json, String action, Object attathData) throws JSONException {
        // The base handling runs before the upload cases are dispatched.
        super.onRequestNoParse(json, action, attathData);

        switch (action) {
            case "uploads/fss/upBatchSafe":
            case "uploads/fss/upSafe":
                LogUtil.e("上传头像结果====================" + json);
                mMineInfoView.fileUpLoadSuccess(json);
                break;
        }
    }
}
