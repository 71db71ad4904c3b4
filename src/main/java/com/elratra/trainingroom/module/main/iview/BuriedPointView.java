/*
 * Callbacks for a tracking report: success carries no data, and failure carries a message.
 */
package com.elratra.trainingroom.module.main.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

/**
 *埋点上报的接口
*/

public interface BuriedPointView<T> extends BaseViewInterface {

    void getSuccess();
    void getFail(String message);
}
