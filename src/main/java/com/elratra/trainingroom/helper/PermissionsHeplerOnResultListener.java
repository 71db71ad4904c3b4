package com.elratra.trainingroom.helper;

/**
 * 权限申请结果的回调接口
*/

public interface PermissionsHeplerOnResultListener {
    /**
     * 授权成功回调
     */
    void onPermissionSuccess(String NoPermissionName);

    /**
     * 授权失败回调
     * 没有被授权使用
     */
    void onPermissionFail(String NoPermissionName);

}
