/*
 * Callbacks a view implements to receive a parsed JoinActivitiesModelResponse, or a failure
 * message when the request fails.
 */
package com.elratra.trainingroom.module.activities.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.activities.response.JoinActivitiesModelResponse;

public interface IHJoinActivitiesView extends BaseViewInterface {
    void getJoinActivitiesListSuccess(JoinActivitiesModelResponse response);

    void getJoinActivitiesListFail(String message);
}
