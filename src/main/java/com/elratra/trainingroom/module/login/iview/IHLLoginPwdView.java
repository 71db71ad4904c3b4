/*
 * Declares view callbacks for password login, verification code sending and the WeChat check, bind
 * and login steps. Each step is paired as success and failure, and each failure carries a message
 * string.
 */
package com.elratra.trainingroom.module.login.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

public interface IHLLoginPwdView extends BaseViewInterface {
    void LoginSucess(String data);

    void LoginFail(String message);

    void getCodeSuccess();

    void getCodeFail(String message);

    void weChatCheckSuccess(boolean bindFlag);

    void weChatCheckFail(String message);

    void wechatBindFail(String message);

    void weChatBindSuccess();

    void weChatLoginSuccess();

    void weChatLoginFail(String message);

}
