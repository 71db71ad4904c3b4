/*
 * Generic view callbacks for two requests, loading sign-in info and signing in, each delivering a
 * T result or a failure message.
 */
package com.elratra.trainingroom.module.mine.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

public interface SignInInterface<T> extends BaseViewInterface {

    void getSignInInfoResult(T message); //获取签到信息

    void getSignInInfoResultFail(String message);

    void getSignInResult(T message);//签到

    void getSignInResultFail(String message);
}
