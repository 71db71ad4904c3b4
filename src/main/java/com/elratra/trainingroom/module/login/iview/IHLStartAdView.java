/*
 * Declares a generic success and failure callback pair, where the implementing view picks the
 * success result type T.
 */
package com.elratra.trainingroom.module.login.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

public interface IHLStartAdView<T> extends BaseViewInterface {
    void getSuccess(T object);

    void getFail(String message);

}
