/*
 * Runs the launch-time requests: the start-screen ad banner list, the version review status, app
 * activation, and the check for a newer H5 package. Each method sends one signed request, and the
 * callbacks route results by endpoint string, passing ads to IHLStartAdView. For the H5 check, the
 * server's package id is compared with the one SPUtil keeps under h5IdNew, and the zip is
 * downloaded and unpacked when they differ. That stored id is written only after a successful
 * unzip and is reset to 0 when the folder is cleared or the download fails, so a broken package is
 * fetched again on the next check.
 */
package com.elratra.trainingroom.module.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.login.iview.IHLStartAdView;
import com.elratra.trainingroom.module.main.entity.BannerModel;
import com.elratra.trainingroom.module.main.entity.BannerRequest;
import com.elratra.trainingroom.module.main.entity.VersionReviewStatusRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.https.HttpDownCallBack;
import com.elratra.trainingroom.network.https.HttpGo;
import com.elratra.trainingroom.network.login.request.WelcomeRequest;
import com.elratra.trainingroom.utils.FileTwoUtils;
import com.elratra.trainingroom.utils.FileUtils;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.UUIDInstallationUtil;
import com.elratra.trainingroom.utils.Utils;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class HLStartAdPresenter extends BassPresenter {
    private IHLStartAdView startAdView;
    /**
     * This field is separate from the activity given to the base constructor. The constructor does
     * not set it, so getActivity returns null until setActivity is called.
     */
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public HLStartAdPresenter(IHLStartAdView iView, Activity activity) {
        super(iView, activity);
        startAdView = iView;
    }

    /**
     * 开屏广告请求 Start AD
     */
    public void getStartADRequest() {
        // No response class is given, so the list arrives raw in onRequestNoParse and is parsed
        // there.
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/banner/list", new BannerRequest(2), null);
        rp.setLoading(false);
        rp.setServiceVersion(7);
        newRequestNetworkDataGet(rp);
    }

    /**
     * 获取版本审核状态
     */
    public void getIsExamine(){
        VersionReviewStatusRequest request = new VersionReviewStatusRequest();
        request.setType(0);
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/operate/version-review-status", request, null);
        rp.setLoading(false);
        rp.setServiceVersion(7);
        newRequestNetworkDataGet(rp);
    }

    /**
     * 下载H5 zip包并解压
     */
    public void downH5Files(final String url, final int h5Id) {
        // The zip is saved under DOWNH5FILESURLAPK with a time-stamped name, then unpacked into
        // DOWNH5FILESURL.
        HttpGo.downPic(url, url, HLServerRootPath.DOWNH5FILESURLAPK, "zhiyue" + System.currentTimeMillis(), new HttpDownCallBack() {
            @Override
            public void downcomplete(File result, Call call, Response response) {
                LogUtil.i("h5log", "下载H5包: ");
                if (FileTwoUtils.deleteAllInDir(HLServerRootPath.DOWNH5FILESURL)) {
                    //文件夹清空后本地id置0，解压成功后再写入新id
                    SPUtil.putInteger("h5IdNew", 0);
                }
                FileUtils.createNomediaFolder(HLServerRootPath.DOWNH5FILESURL);
                // Only a successful unzip records the new id. If unzip fails after the folder was
                // cleared, the stored id stays 0, so the next id check mismatches and downloads
                // again.
                if (Utils.upZipFileDir(result, HLServerRootPath.DOWNH5FILESURL)) {
                    SPUtil.putInteger("h5IdNew", h5Id);
                    LogUtil.i("h5log", "H5下载 解压完成 = " + HLServerRootPath.DOWNH5FILESURL);
                }
            }

            @Override
            public void downPercent(float progress) {
                // Download progress is forwarded to the base presenter's onRequestProgress.
                onRequestProgress(progress);
                LogUtil.i("h5log", "H5下载 progress==" + progress);
            }

            @Override
            public void downErr(Call call, Response response, Exception e) {
                LogUtil.i("h5log", "H5下载 downErr = " + e.getMessage());
                //下载失败  本地id置0，再次启动重新下载
                SPUtil.putInteger("h5IdNew", 0);
            }
        });
    }


    /**
     * 获取H5下载连接
     */
    public void getdownH5Info() {
        // Sent with no request body object and no response class, so the reply is handled in
        // onRequestNoParse.
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/operate/index-html-get", null, null);
        rp.setLoading(false);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp, true);
    }

    /*
     * 应用激活 请求
     * */
    public void getSavaUUIDRequest(Context context) {
        WelcomeRequest request = new WelcomeRequest();
        request.setTerminal("1");
        // The installation UUID identifies this device to the activation endpoint.
        request.setUuid(UUIDInstallationUtil.id(context));
        RequestPackage rp = RequestPackage.newSign("statistics/api-add-activation", request, BaseResponse.class);
        rp.setLoading(false);
        newRequestNetworkDataPost(rp);
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String api, Object cacheMode) {
        switch (api) {
            // The adv/api-start-up-list key shares the banner handling.
            case "adv/api-start-up-list":
            case "edu/zy-app/banner/list":
                startAdView.getSuccess(response);
            // A successful activation sets the isFirst preference to true.
            case "statistics/api-add-activation":
                SPUtil.putBoolean("isFirst", true);
        }
    }

    @Override
    protected void onRequestFail(Response response, String api, Call call, Object attachData, String code) {
        switch (api) {
            case "adv/api-start-up-list":
            case "edu/zy-app/banner/list":
                startAdView.getFail(code);
                break;
        }
    }

    @Override
    protected void onRequestNoParse(String data, String api, Object cacheMode) {
        switch (api) {
            case "adv/api-start-up-list":
            case "edu/zy-app/banner/list":
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Without a details object nothing reaches the view, and any parse error is
                    // only printed. In either case the view gets neither getSuccess nor getFail
                    // from this handler.
                    if (jsonObject.has("details")) {
                        String resultData = jsonObject.getJSONObject("details").getString("data");
                        List<BannerModel> models = GsonUtils.jsonToList(resultData, BannerModel.class);
                        startAdView.getSuccess(models);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "edu/zy-app/operate/index-html-get":
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    LogUtil.i("h5log", "H5返回接口---");
                    if (jsonObject.has("details")) {
                        JSONObject details = jsonObject.optJSONObject("details");
                        int h5Id = details.optInt("id");
                        // Example: the stored id is 5 and the server id is 6, so a non-empty url
                        // is downloaded. If the server still reports 6 on the next check and the
                        // download and unzip succeeded, nothing is fetched.
                        if (h5Id != SPUtil.getInteger("h5IdNew")) {
                            String downH5url = details.optString("url");
                            LogUtil.i("h5log", "H5 准备下载链接---" + downH5url);
                            // An empty url skips the download and leaves the stored id unchanged.
                            if (!TextUtils.isEmpty(downH5url)) {
                                LogUtil.i("h5log", "H5 开始下载链接---" + downH5url);
                                //下载zip
                                downH5Files(downH5url, h5Id);
                            }
                        } else {
                            LogUtil.i("h5log", "H5 本地id和服务器一样，无需下载---");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.i("h5log", "H5资源更新信息---" + data);
                break;
        }
    }
}
