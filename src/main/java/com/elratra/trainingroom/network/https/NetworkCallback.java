package com.elratra.trainingroom.network.https;

import com.elratra.trainingroom.network.BaseResponse;

/**
 * 网络请求回调接口
 */
public interface NetworkCallback {
    /**
     * 成功返回的结果
     */
    void onSuccess(BaseResponse response, String parseKey, Object clazz);
}
