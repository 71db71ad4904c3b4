/*
 * Callback contract for a view: the whole BaseResponse on success, or a message string on failure.
 */
package com.elratra.trainingroom.module.mine.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.network.BaseResponse;

public interface ExchangeInterface extends BaseViewInterface {

    void getSuccess(BaseResponse baseResponse);

    void getFail(String msg);
}
