/*
 * Declares a generic success and failure callback pair for the getXETong request, with a failure
 * reported as a message string.
 */
package com.elratra.trainingroom.module.login.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

public interface IHLXiaoELoginView<T> extends BaseViewInterface {
    void getXETongSuccess(T object);

    void getXETongFail(String message);

}
