/*
 * Tab label callbacks: the raw response string on success, a message on failure.
 */
package com.elratra.trainingroom.module.main.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

public interface ITabHomeInterface extends BaseViewInterface {
    void getTabLabelSuccess(String response);
    void getTabLabelFail(String message);

}
