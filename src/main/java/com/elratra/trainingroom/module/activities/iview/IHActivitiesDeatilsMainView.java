/*
 * Callbacks HLActivitiesDeatilsMainPresenter uses to report activity detail requests: loading
 * details, collecting, commenting, joining, cancelling and recording a visit. The presenter gets
 * raw replies for join, cancel, collect and visit, so their success methods carry no data.
 */
package com.elratra.trainingroom.module.activities.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.activities.response.ActivitiesModel;
import com.elratra.trainingroom.network.message.response.ActivitiesComentResponse;

public interface IHActivitiesDeatilsMainView extends BaseViewInterface {
    void getActivitiesDeatilsSuccess(ActivitiesModel response);

    void getActivitiesDeatilsFail(String message);

    void postCollectSuccess();

    void postCollectFail(String message);

    void postSendMessageSuccess(ActivitiesComentResponse response);

    void postSendMessageFail(String message);

    void postJoinActivitiesSuccess();

    void postJoinActivitiesFail(String message);

    void postCancleJoinActivitiesSuccess();

    void postCancleJoinActivitiesFail(String message);

    void postVisitActivitiesFail();

    void postVisitActivitiesSuccess();

}
