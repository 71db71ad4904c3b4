/*
 * Presenter for a web view screen that sends three signed requests and reports every result
 * through one SeriesCursesInterface. The requests are activity statistics and activity config as
 * GETs, and the lottery share as a POST. Parsed or raw, each response reaches seriesCursesSuccess
 * with its url first, so the view must switch on that url to tell the calls apart. Failures pass
 * only the message, so the view cannot tell which call failed.
 */
package com.elratra.trainingroom.module.main.presenter;

import android.app.Activity;

import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.module.main.entity.TypeReq;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.network.BaseRequest;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class BaseWebViewPresenter extends BassPresenter {

    private SeriesCursesInterface seriesCursesInterface;

    public BaseWebViewPresenter(SeriesCursesInterface view, Activity activity) {
        super(view, activity);
        this.seriesCursesInterface = view;
    }

    @Override
    protected void onRequestSuccess(BaseResponse response, String url, Object attathData) {
        // The parsed response is turned back into a JSON string, so the view gets the same (url,
        // json) shape as the raw path below.
        seriesCursesInterface.seriesCursesSuccess(url, GsonUtils.getJsonString(response));
    }

    @Override
    protected void onRequestNoParse(String response, String url, Object attathData) throws JSONException {
        seriesCursesInterface.seriesCursesSuccess(url, response);
    }

    @Override
    protected void onRequestFail(Response response, String url, Call call, Object attathData, String message) {
        seriesCursesInterface.seriesCursesFail(message);
    }

    /**
     * 活动统计上报
     */
    public void poLaneStatistical(String id) {
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/activity/po-lane/statistical", new TypeReq(id), null);
        rp.setLoading(false);
        // All three requests use service version 7; only lotteryShare sets loading to true.
        rp.setServiceVersion(7);
        newRequestNetworkDataGet(rp);
    }

    /**
     * 获取活动信息
     */
    public void getShareActivityConfig() {
        RequestPackage rp = RequestPackage.newSign("edu/zy-app/card-activity/wv-config", new BaseRequest(), null);
        rp.setLoading(false);
        rp.setServiceVersion(7);
        newRequestNetworkDataGet(rp);
    }

    /**
     * 分享抽奖活动的 分享记录
     */
    public void lotteryShare(int lottery_id) {
        // lottery_id is sent as a map entry through newMapSign and posted, while the two GETs
        // above sign a request object instead.
        Map<String, Object> map = new HashMap<>();
        map.put("lottery_id", lottery_id);
        RequestPackage rp = RequestPackage.newMapSign("edu/zy-app/operate/lottery-share", map, null);
        rp.setLoading(true);
        rp.setServiceVersion(7);
        newRequestNetworkDataPost(rp);
    }
}
