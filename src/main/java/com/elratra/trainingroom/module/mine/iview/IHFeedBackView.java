/*
 * View callbacks reporting a request's outcome: any number of result strings, or a failure
 * message.
 */
package com.elratra.trainingroom.module.mine.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

/**
 * <p>描述：意见反馈Presenter支持的View实现类</p>
 */
public interface IHFeedBackView extends BaseViewInterface {
    void getSuccess(String...strings);

    void getFail(String msg);
}
