/*
 * Callbacks for the message main screen: the results of marking all replies read and of fetching
 * the system tab.
 */
package com.elratra.trainingroom.module.message.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

public interface IHLMessageMainView extends BaseViewInterface {

    void clearCommentMessageSuccess();

    void clearCommentMessageFail(String msg);

    void getSysTabSyccess(String response);

    void getSysTabFail(String msg);

}
