/*
 * Certificate callbacks for the list, receive and count requests; each success passes the raw
 * response string and each failure a message.
 */
package com.elratra.trainingroom.module.main.iview;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;

public interface MyCertInterface extends BaseViewInterface {

    void myCertListSuccess(String response);
    void myCertListFail(String message);

    void receiveCertSuccess(String response);
    void receiveCertFail(String message);
    void getCertNumSuccess(String response);
    void getCertNumFail(String message);
}
