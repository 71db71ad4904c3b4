/*
 * Declares the callbacks HLLoginPhonePresenter uses to report code sending, code login and new
 * mobile binding.
 */
package com.elratra.trainingroom.module.login.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

public interface IHLLoginPhoneView extends BaseViewInterface {

    void getCodeSuccess();

    void getCodeFail(String message);

    /**
     * Receives an empty string after a completed login, or the non-empty replace code returned by
     * message-login.
     */
    void codeLoginSucess(String data);

    void codeLoginFail(String message);

    void bindMobileSucess();

    void bindMobileFail(String message);
}
