/*
 * Callbacks a view implements to receive a parsed MyActivitiesListModelResponse, or a failure
 * message when the request fails.
 */
package com.elratra.trainingroom.module.activities.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.activities.response.MyActivitiesListModelResponse;

public interface IHMyActivitiesListView extends BaseViewInterface {
    void getMyActivitiesListFail(String message);
    void getMyActivitiesListSuccess(MyActivitiesListModelResponse response);
}
