/*
 * View callbacks for a file upload: the uploaded file's path string on success, or an error
 * message on failure.
 */
package com.elratra.trainingroom.module.mine.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

public interface IHUploadFileView extends BaseViewInterface{
    /**
     *上传文件请求成功的回调
     *
     * @param fileDir 文件路径
     */
    void fileUpLoadSuccess(String fileDir);

    /**
     * 上传文件请求失败
     */
    void fileUpLoadFail(String message);
}
