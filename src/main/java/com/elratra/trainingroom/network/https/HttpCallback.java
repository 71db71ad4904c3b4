/*
 * HttpGo calls request on code 200; otherwise, including on network errors, it calls fail and then
 * failMessage.
 */
package com.elratra.trainingroom.network.https;

import okhttp3.Call;
import okhttp3.Response;

public interface HttpCallback {
    void request(LzyResponse response, Call call);

    void fail(Response response, Call call, String msg);

    void failMessage(LzyResponse response, Response response1, Call call, String msg);
}
