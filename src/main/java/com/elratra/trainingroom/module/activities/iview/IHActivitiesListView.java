/*
 * Callbacks HLActivitiesListPresenter uses for the activity list and for paid orders; order and
 * status replies arrive as raw strings, not parsed models.
 */
package com.elratra.trainingroom.module.activities.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.activities.response.MyActivitiesListModelResponse;

import org.json.JSONException;

public interface IHActivitiesListView extends BaseViewInterface {
    void getActivitiesListSucess(MyActivitiesListModelResponse response);
    void getActivitiesListFail(String message);
    void getStartClassFail(String message);

    /**
     * Declared to throw JSONException so an implementation can parse the raw order string; the
     * presenter's onRequestNoParse lets it propagate.
     */
    void createPayOrderSuccess(String message) throws JSONException;
    void createPayOrderFail(String message);
    void queryOrderStatusInfo(String message);
    void queryOrderStatusInfoFail(String message);
    void getPayInfo(String message);
    void getPayInfoFail(String message);
}
