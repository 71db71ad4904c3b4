/*
 * View callbacks that report a typed result on success or a message on failure.
 */
package com.elratra.trainingroom.module.main.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

public interface BaseModelInterface<T> extends BaseViewInterface {

    void getDataSuccess(T response);
    void getDataFail(String message);
}
