/*
 * Callbacks for a live course detail request: the typed model on success, a message otherwise.
 */
package com.elratra.trainingroom.module.main.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

/**
 * 直播课程详情页
*/

public interface ICourseLiveDeatilsView<T> extends BaseViewInterface {
    void getSuccess(T model);
    void getFail(String message);

}
