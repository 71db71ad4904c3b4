/*
 * Generic view callbacks where T is the payload type of both the poster and share results; both
 * share one failure callback.
 */
package com.elratra.trainingroom.module.mine.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

/**
 * <p>描述：分享邀请好友Presenter支持的View实现类</p>
 */
public interface IHInviteShareView<T> extends BaseViewInterface {
    void sucPosteDetail(T posting);

    void sucShareDetail(T sharing);

    void getDataFail(String msg);
}
