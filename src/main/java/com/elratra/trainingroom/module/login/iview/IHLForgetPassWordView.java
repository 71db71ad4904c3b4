/*
 * Declares the callbacks HLForgetPasswordPresenter uses to report the password change and
 * verification code requests, with each failure carrying the server message.
 */
package com.elratra.trainingroom.module.login.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

public interface IHLForgetPassWordView extends BaseViewInterface {
    void ForgetPasswordSucess();

    void ForgetPasswordFail(String message);

    void getCodeSuccess();

    void getCodeFail(String message);
}
