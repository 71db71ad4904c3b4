/*
 * Receives file download results from HttpGo: the saved file, an error, or progress updates.
 */
package com.elratra.trainingroom.network.https;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public interface HttpDownCallBack {
    void downcomplete(File file, Call call, Response response);

    void downErr(Call call, Response response, Exception e);

    void downPercent(float progress);
}
