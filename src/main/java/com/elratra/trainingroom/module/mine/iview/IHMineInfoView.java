/*
 * View callbacks for profile work: loading data as raw JSON, updating it, logging out, uploading a
 * file, and binding, checking and unbinding WeChat. Logout and file upload declare only a success
 * callback.
 */
package com.elratra.trainingroom.module.mine.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.FileUpLoadResponse;

/**
 * <p>描述：个人信息Presenter支持的View实现类</p>
 */
public interface IHMineInfoView extends BaseViewInterface {

    /**
     * 获取个人资料成功
     */
    void getUserInfoSuccess(String json);

    void getUserInfoFail(String msg);

    /**
     * 更新资料成功
     */
    void UpUserInfoSuccess();

    void UpUserInfoFail(String error);

    /**
     * 退出登录
     */
    void ExitLoginSuccess();

    void fileUpLoadSuccess(FileUpLoadResponse response);


    void weChatBindSuccess(BaseResponse baseResponse);

    void weChatBindSuccessFail(String message);

    /**
     * The check result arrives as a plain message string rather than a response object.
     */
    void weChatBindCheckSuccess(String message);

    void weChatBindCheckFail(String message);

    /**
     * Varargs, so callers may pass any number of strings, including none.
     */
    void weChatUNBindSuccess(String... strings);

    void weChatUNBindFail(String message);
}
