/* Stand-in for OkGo 2.x (com.okgo fork; not served by the registry): small working replacement on OkHttp 3, written from the app's calls. */
package com.okgo;

import com.okgo.request.GetRequest;
import com.okgo.request.PostRequest;

/**
 * Entry point of the request API: {@code OkGo.get(url)} / {@code OkGo.post(url)} start a request that is
 * configured fluently and sent with {@code execute(callback)}.
 */
public class OkGo {

    /**
     * Unlike OkGo 2, this stub needs no OkGo.init call before requests.
     */
    private OkGo() {
    }

    /** Starts a GET request to {@code url}; string params are sent as the query. */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** Starts a POST request to {@code url}; params are sent as a form, a multipart body or a JSON body. */
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
