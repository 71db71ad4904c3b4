/*
 * Callbacks HLActivitiesDeatilsPresenter uses to give its view the parsed activity list, or a
 * fixed failure text.
 */
package com.elratra.trainingroom.module.activities.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.activities.response.MyActivitiesListModelResponse;

public interface IHActivitiesDeatilsView extends BaseViewInterface {
    void getActivitiesListSucess(MyActivitiesListModelResponse response);

    void getActivitiesListFail(String message);
}
