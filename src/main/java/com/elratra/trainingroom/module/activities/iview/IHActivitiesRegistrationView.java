/*
 * Callbacks HLActivitiesRegistrationPresenter uses; both the coupon join and the points join
 * report success through submitActivitiesRegistrationSuccess.
 */
package com.elratra.trainingroom.module.activities.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

public interface IHActivitiesRegistrationView extends BaseViewInterface {

    void pointActivitiesRegistrationFail(String message);

    void submitActivitiesRegistrationSuccess(String message);

    void submitActivitiesRegistrationFail(String message);

}
