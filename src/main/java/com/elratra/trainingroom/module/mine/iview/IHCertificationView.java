/*
 * View callbacks for two separate outcomes: a general request reporting result strings or a
 * failure message, and a file upload reporting its FileUpLoadResponse or a message.
 */
package com.elratra.trainingroom.module.mine.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.FileUpLoadResponse;

/**
 * <p>描述：证书Presenter支持的View实现类</p>
 */
public interface IHCertificationView extends BaseViewInterface {
    /**
     * Varargs, so callers may pass any number of strings, including none.
     */
    void getSuccess(String... string);

    void getFail(String msg);

    void fileUpLoadSuccess(FileUpLoadResponse response);

    void fileUpLoadFail(String msg);
}
