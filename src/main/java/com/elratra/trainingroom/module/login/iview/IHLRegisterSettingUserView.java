/*
 * Declares a single callback signalling that the user info upload succeeded; no failure callback
 * is declared.
 */
package com.elratra.trainingroom.module.login.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

public interface IHLRegisterSettingUserView extends BaseViewInterface {
    void UpUserInfoSuccess();

}
