/*
 * Declares the callbacks HLActivityPresenter uses to hand back the activity list, coupon handout
 * and popup fetch results, each as a success or a failure.
 */
package com.elratra.trainingroom.module.login.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

public interface IHLCompetitionActivity<T> extends BaseViewInterface {
    /**
     * T is not fixed by the presenter, which holds this view as a raw type and passes either a
     * BaseResponse or a raw JSON string here.
     */
    void getSuccess(T object);

    void getFail(String message);

    void getActivityCouponsSuccess(String object);

    void getActivityCouponsFail(String message);

    void getPopupDialogSuccess(String object);

    void getPopupDialogFail(String message);

}
